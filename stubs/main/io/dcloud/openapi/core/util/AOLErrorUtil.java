// Stand-in for a DCloud uni-AD SDK internal class: the message for an error code.
package io.dcloud.openapi.core.util;

public class AOLErrorUtil {
    public static String getErrorMsg(int code) {
        return "ad error " + code;
    }
}
