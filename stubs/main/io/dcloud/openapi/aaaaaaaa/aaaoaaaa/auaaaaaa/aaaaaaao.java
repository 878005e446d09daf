// Stand-in for an obfuscated DCloud uni-AD SDK internal class (called members only, empty).
package io.dcloud.openapi.aaaaaaaa.aaaoaaaa.auaaaaaa;

public class aaaaaaao {
}
