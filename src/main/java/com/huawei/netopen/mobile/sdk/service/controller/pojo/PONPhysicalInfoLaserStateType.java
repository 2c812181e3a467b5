/*
 * Defines two laser states, Normal and Fail, parsed from text by a case-insensitive scan of their
 * values.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

public enum PONPhysicalInfoLaserStateType{
    Normal("Normal"), Fail("Fail");
    private String value;

	PONPhysicalInfoLaserStateType(String value){
		this.value = value;
	}
	public final String getValue(){
        return value;
    }

    public static PONPhysicalInfoLaserStateType createPONPhysicalInfoLaserState(String value){
		for(PONPhysicalInfoLaserStateType current: PONPhysicalInfoLaserStateType.values()){
			// A null input never matches, so the scan finishes and returns null.
			if(current.getValue().equalsIgnoreCase(value)){
				return current;
			}
		}
		return null;
	}
}
