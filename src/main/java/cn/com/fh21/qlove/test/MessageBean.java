/*
 * Holds one message string, set once in the constructor and read back unchanged; BusPostListener
 * posts it as an EventBus event.
 */
package cn.com.fh21.qlove.test;

public class MessageBean {
    private String message;

    public MessageBean(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
