// Stand-in for a DCloud uni-AD SDK internal class (type only).
package io.dcloud.openapi.core.module;

public class DCBaseAOL {
}
