/*
 * Mutable slot holding one optional ExternalAppHandler. getHandler returns null until setHandler
 * is called, and each later set replaces the earlier handler.
 */
package unnamed;

public class ExternalAppHolder {
    private ExternalAppHandler handler;

    public ExternalAppHandler getHandler() {
        return handler;
    }

    public void setHandler(ExternalAppHandler handler) {
        this.handler = handler;
    }

    public interface ExternalAppHandler {
        boolean handle(int type, String url, String value, String extra);
    }
}
