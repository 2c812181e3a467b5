package com.huawei.netopen.ifield.business.wificonveragesimulation.entity.customdata;

import android.graphics.RectF;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import lombok.Data;

/**
 * One room of a hand-drawn floor plan: its name, bounds and edges.
 */
@Data
public class RectModel implements Serializable {
    private static final long serialVersionUID = 1L;

    private String rectName;

    private RectF rect;

    private RectLineType rectLineType;

    private List<RectLineModel> rectLine = new ArrayList<>();
}
