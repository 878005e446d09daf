// Stand-in for the Sigmob (czhj) common SDK's SQL builder (type only).
package com.czhj.sdk.common.Database;

public class SQLiteBuider {
    public static class Insert {
    }
}
