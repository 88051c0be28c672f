/*
 * Runs the f.c call of a brandio Controller through two flags. pushTag sets n and, unless o is
 * set, calls popTag at once. popTag makes the call only while n is set, clears n and sets o. It
 * passes a DioSdkInternalException message to the controller's a method.
 */
package app.crashlytics;

import com.brandio.ads.Controller;
import com.brandio.ads.exceptions.DioSdkInternalException;

import app.serialization.codec.AbstractSerialCodec;

public final class ControllerInitTask extends AbstractSerialCodec {
    public final Controller controller;

    public ControllerInitTask(Controller controller) {
        this.controller = controller;
    }

    @Override
    public void pushTag() {
        Controller controller = this.controller;
        controller.l = true;
        if (controller.k) {
            controller.m = false;
            Controller.b().g(3, "SDK initialized. ", "com.brandio.ctrl");
        }
        this.controller.n = true;
        if (!this.controller.o) {
            popTag();
            // Undoes the o = true that popTag just set, so the next pushTag again calls popTag
            // immediately.
            this.controller.o = false;
        }
    }

    @Override
    public void popTag() {
        if (this.controller.n) {
            try {
                this.controller.f.c(this.controller.j, new com.brandio.ads.a_2(this.controller));
            } catch (DioSdkInternalException e) {
                e.printStackTrace();
                this.controller.a(e.getMessage());
            }
            this.controller.n = false;
        }
        this.controller.o = true;
    }
}
