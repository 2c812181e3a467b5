package com.huawei.netopen.ifield.business.wificonveragesimulation.entity.customdata;

import android.graphics.RectF;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamField;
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

    /**
     * RectF is not Serializable, so the bounds are left out of the default fields and written
     * as their four edges by writeObject.
     */
    private static final ObjectStreamField[] serialPersistentFields = {
            new ObjectStreamField("rectName", String.class),
            new ObjectStreamField("rectLineType", RectLineType.class),
            new ObjectStreamField("rectLine", List.class)
    };

    private String rectName;

    private RectF rect;

    private RectLineType rectLineType;

    private List<RectLineModel> rectLine = new ArrayList<>();

    private void writeObject(ObjectOutputStream out) throws IOException {
        out.defaultWriteObject();
        out.writeObject(rect == null ? null : new float[] {rect.left, rect.top, rect.right, rect.bottom});
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        float[] bounds = (float[]) in.readObject();
        rect = bounds == null ? null : new RectF(bounds[0], bounds[1], bounds[2], bounds[3]);
    }
}
