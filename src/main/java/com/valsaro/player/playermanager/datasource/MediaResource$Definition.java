package com.valsaro.player.playermanager.datasource;

public enum MediaResource$Definition {

    FLUENCY, // 流畅
    HIGH, // 高清
    SUPER, // 超清
    ORIGINAL, // 原画

    UNCERTAINTY; // 无定义

    private int getValueSerial() {
        int value = 1;

        switch (this) {
            case HIGH:
                value = 2;
                break;
            case ORIGINAL:
                value = 4;
                break;
            case SUPER:
                value = 3;
                break;
            case FLUENCY:
                value = 1;
                break;
        }

        return value;
    }

    public int getValueForHardware() {
        // This maps serials 1 to 4 onto bit flags 1, 2, 4 and 8. For example, SUPER gives 2^(3-1)
        // = 4. UNCERTAINTY keeps the default serial 1.
        return (int) (Math.pow(2D, ((double) getValueSerial() - 1)));
    }

}
