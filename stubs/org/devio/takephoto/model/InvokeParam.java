/** Stand-in for TakePhoto's InvokeParam (org.devio.takephoto): one TakePhoto call held until permission is known. */
package org.devio.takephoto.model;

import java.lang.reflect.Method;

public class InvokeParam {
    private final Object target;
    private final Method method;
    private final Object[] args;

    public InvokeParam(Object target, Method method, Object[] args) {
        this.target = target;
        this.method = method;
        this.args = args;
    }

    public Object getTarget() {
        return target;
    }

    /** The method called. */
    public Method b() {
        return method;
    }

    public Object[] getArgs() {
        return args;
    }
}
