package com.valsalio.rose.core.storage;

/**
 * 时间级别, 值为对应的毫秒数
 */
public enum OpTimeUnit {
    /**
     * Each constant carries its length in milliseconds in mMS, for example OP_TYPE_MIN_MS is 60 *
     * 1000 = 60000.
     */
    OP_TYPE_NORMAL(1L), // 毫秒
    OP_TYPE_SEC_MS(1000L), // 毫秒

    // 每分钟真实时间
    OP_TYPE_MIN_MS(60*1000L), // 毫秒
    // 每小时真实时间
    OP_TYPE_HOUR_MS(60*60*1000L); // 毫秒

    /**
     * Milliseconds per unit; multiply a count by this to get a duration.
     */
    public final long mMS;
    private OpTimeUnit(long ms){
        mMS=ms;
    }

}
