/*
 * Named template with an alias, a ControlSegment list, a URL filter switch, policy and list, an
 * enable flag and the MACs it covers. Both booleans default to false.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class AttachParentControlTemplate {
    private String templateName;

    private String aliasName;

    private List<ControlSegment> controlList;

    private boolean urlFilterEnable;

    private UrlFilterPolicy urlFilterPolicy;

    private List<String> urlFilterList;

    private boolean enable;

    private List<String> macList;
}
