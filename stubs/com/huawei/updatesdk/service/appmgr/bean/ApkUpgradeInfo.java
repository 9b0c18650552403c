/* Stand-in for HMS Core (app update SDK): the information of an available update. Written for this project. */
package com.huawei.updatesdk.service.appmgr.bean;

import java.io.Serializable;

public class ApkUpgradeInfo implements Serializable {

    private static final long serialVersionUID = 1L;
}
