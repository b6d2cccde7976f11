/*
 * Gives subclasses a Logger created on first use and named after their runtime class.
 */
package com.calrinor.util;

public class LogObject {

    private Logger logger;


    protected Logger logger() {
        if (null == this.logger)
            this.logger = new Logger(this.getClass());
        return this.logger;
    }


    protected void log(final String msg) {
        Logger.log(this, msg);
    }
}
