/*
 * Holds the house to look up, its type and which kind of house file to fetch. fileType starts as
 * STRUCTURE until a setter changes it, and each FileType gives the lowercase text that getValue
 * returns.
 */
package com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo;

import lombok.Getter;
import lombok.Setter;

/**
 * 查询户型模板参数
 */
@Getter
@Setter
public class QueryHouseModelParam {
    private String houseId;

    private HouseType houseType;

    private FileType fileType = FileType.STRUCTURE;

    /**
     * 户型文件类型：结构数据或手绘原稿
     */
    public enum FileType {
        STRUCTURE("structure"), MANUAL("manual");

        private final String value;

        FileType(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }
}
