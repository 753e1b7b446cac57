/*
 * Holds a native object handle, which is 0 by default, and provides static helpers that report an
 * error code and message to native code. Every helper goes through XHL_SetErrorD. The overloads
 * supply an empty message and a backtrace flag of true where the caller gives none.
 */
package com.gartaro.xhl;

import com.gartaro.xhl.declaration.NativeObject;

public class XHL_Object {
    long jObject;

    public XHL_Object() {
        jObject = 0;
    }

    public XHL_Object(long ptr) {
        jObject = ptr;
    }

    protected static void XHL_SetErrorD(XHL.XHL_ErrorCode code, String message, boolean withBacktrace) {
        int line = 0;
        String file = new String();

        if(withBacktrace == true) {
            Exception e = new Exception();
            StackTraceElement[] trace = null;
            if(e != null) {
                trace  = e.getStackTrace();
                if(trace[2] != null) {
                    file =  trace[2].getFileName();
                    line = trace[2].getLineNumber();
                }
            }
        }
        NativeObject.jXHL_SetErrorD(code.getValue(), message, withBacktrace, file, line);
    }

    protected static void XHL_SetError(XHL.XHL_ErrorCode code, boolean withBacktrace)
    {
        XHL_SetErrorD(code,"",withBacktrace);
    }

    protected static void XHL_SetError(XHL.XHL_ErrorCode code) {
        XHL_SetErrorD(code,"",true);
    }

    protected static void XHL_SetErrorMessage(XHL.XHL_ErrorCode code, String msg) {
        XHL_SetErrorD(code, msg, true);
    }

    protected static void XHL_SetErrorMessage(XHL.XHL_ErrorCode code, String msg, boolean withBacktrace) {
        XHL_SetErrorD(code, msg, withBacktrace);
    }
}
