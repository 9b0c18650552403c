/* Stand-in for HMS Core (in-app purchases): the result of isEnvReady (no content used). Written for this project. */
package com.huawei.hms.iap.entity;

public class IsEnvReadyResult {
}
