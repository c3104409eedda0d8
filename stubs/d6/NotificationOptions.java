// Stand-in for the Cast framework's NotificationOptions and its Builder.
package d6;

public class NotificationOptions {
    public final String targetActivityClassName;

    NotificationOptions(String targetActivityClassName) {
        this.targetActivityClassName = targetActivityClassName;
    }

    public static class Builder {
        // The activity the media notification opens.
        public String targetActivityClassName;

        public NotificationOptions build() {
            return new NotificationOptions(targetActivityClassName);
        }
    }
}
