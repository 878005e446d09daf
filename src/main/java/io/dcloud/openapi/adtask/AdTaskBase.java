package io.dcloud.openapi.adtask;

/**
 * Base of the ad tasks. The SDK's obfuscated aaaaaaa0 is this class under its short name (the
 * task dispatch names its aaaaaaa0 parameter adTaskBase), so every AdTaskBase is one.
 */
public abstract class AdTaskBase extends aaaaaaa0 {
}
