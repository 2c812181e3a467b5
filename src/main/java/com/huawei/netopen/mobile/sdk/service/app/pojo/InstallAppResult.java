/*
 * Result of an app installation extending BaseResult, carrying a speed value and a finish flag.
 * Lombok generates accessors, a no-argument constructor, and a constructor taking the speed and
 * finish flag.
 */
package com.huawei.netopen.mobile.sdk.service.app.pojo;

import com.huawei.netopen.mobile.sdk.BaseResult;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@NoArgsConstructor
@AllArgsConstructor
public class InstallAppResult extends BaseResult {
    
    private long speed;
    
    private boolean finish;
    
}
