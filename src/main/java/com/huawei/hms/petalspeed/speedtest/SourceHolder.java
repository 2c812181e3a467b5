/*
 * Pairs a fixed EvalState with a mutable int; the one-argument constructor and factory leave value
 * at 0, and only value can change after construction, through setValue or the public field.
 */
package com.huawei.hms.petalspeed.speedtest;

public class SourceHolder {
    public final EvalState source;
    public int value;

    public SourceHolder(EvalState source) {
        this.source = source;
    }

    public SourceHolder(EvalState source, int value) {
        this.source = source;
        this.value = value;
    }

    public static SourceHolder of(EvalState source) {
        return new SourceHolder(source);
    }

    public static SourceHolder of(EvalState source, int value) {
        return new SourceHolder(source, value);
    }

    public EvalState getSource() {
        return source;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
