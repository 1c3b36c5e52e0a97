package in.netcore.smartechfcm.pushnotification.channel;

import android.content.Context;

/**
 * This class to use for create notification channel
 */
public class SmtNotificationChannel {

    /**
     * Holds the Context reference it was given for as long as this object lives.
     */
    private Context context;

    /**
     * Description, group id and sound stay null unless their setters are called on the Builder.
     */
    private String channelId, channelDescription, channelGroupId, notificationSound;

    private CharSequence channelName;

    private int importance;


    /**
     * Copies each builder field once, when the object is built. Later setter calls on the same
     * Builder do not change this instance, so one Builder can be reused to build several channels.
     */
    public SmtNotificationChannel(Builder builder) {
        this.context = builder.context;
        this.channelId = builder.channelId;
        this.channelName = builder.channelName;
        this.channelDescription = builder.channelDescription;
        this.importance = builder.importance;
        this.channelGroupId = builder.channelGroupId;
        this.notificationSound = builder.notificationSound;
    }

    public Context getContext() {
        return context;
    }

    /**
     * Only classes in this package can read the channel settings; of the getters, only getContext
     * is public.
     */
    String getChannelId() {
        return channelId;
    }

    CharSequence getChannelName() {
        return channelName;
    }

    String getChannelDescription() {
        return channelDescription;
    }

    int getImportance() {
        return importance;
    }

    String getChannelGroupId() {
        return channelGroupId;
    }

    String getNotificationSound() {
        return notificationSound;
    }

    @Override
    public String toString() {
        return "SmtNotificationChannel{" +
                "channelId=" + channelId +
                ", channelName='" + channelName + '\'' +
                ", importance='" + importance + '\'' +
                ", channelDescription=" + channelDescription +
                ", ChannelGroupId='" + channelGroupId + '\'' +
                ", notificationSound='" + notificationSound + '\'' +
                '}';
    }

    public static class Builder {

        Context context;

        String channelId, channelDescription, channelGroupId, notificationSound;

        CharSequence channelName;

        int importance;


        /**
         * @param channelId   channel Id
         * @param channelName channel Name
         * @param importance  Importance (Priority)
         * @param context A context for accessing resources.
         */
        public Builder(Context context, String channelId, CharSequence channelName, int importance) {
            // Only these four values are set here; the other Builder fields stay null until their
            // setters are called.
            this.context = context;
            this.channelId = channelId;
            this.channelName = channelName;
            this.importance = importance;
        }

        /**
         * Sets the context.
         *
         * @param context the context.
         * @return this Builder object to allow for chaining of calls to set methods.
         */
        public Builder setContext(Context context){
            // Replaces the Context given to the constructor, including with null.
            this.context = context;
            return this;
        }

        /**
         * Sets the notification channel Id.
         *
         * @param channelId the notification channel Id.
         * @return this Builder object to allow for chaining of calls to set methods.
         */
        public Builder setChannelId(String channelId){
            this.channelId = channelId;
            return this;
        }

        /**
         * Sets the Notification channel Name.
         *
         * @param channelName the Notification channel Name.
         * @return this Builder object to allow for chaining of calls to set methods.
         */
        public Builder setChannelName(CharSequence channelName){
            this.channelName = channelName;
            return this;
        }

        /**
         * Sets the Notification channel Description.
         *
         * @param channelDescription the Notification channel Description.
         * @return this Builder object to allow for chaining of calls to set methods.
         */
        public Builder setChannelDescription(String channelDescription){
            this.channelDescription = channelDescription;
            return this;
        }

        /**
         * Sets the importance level for push notifications.
         *
         * @param importance the importance level for push notifications.
         * @return this Builder object to allow for chaining of calls to set methods.
         */
        public Builder setImportance(int importance){
            // Stored as given, with no range check, replacing the value passed to the constructor.
            this.importance = importance;
            return this;
        }

        /**
         * Sets the Notification channel Group Id.
         *
         * @param channelGroupId the Notification channel Group Id.
         * @return this Builder object to allow for chaining of calls to set methods.
         */
        public Builder setChannelGroupId(String channelGroupId){
            this.channelGroupId = channelGroupId;
            return this;
        }

        /**
         * Sets the notification sound for push notifications.
         *
         * @param notificationSound the notification sound for push notifications.
         * @return this Builder object to allow for chaining of calls to set methods.
         */
        public Builder setNotificationSound(String notificationSound){
            this.notificationSound = notificationSound;
            return this;
        }

        /**
         * @return A constructed {@link SmtNotificationChannel} object.
         */
        public SmtNotificationChannel build(){
            // Each call returns a new instance. No value is checked here, so a null or empty
            // channel id or name is passed through as given.
            return new SmtNotificationChannel(this);
        }
    }

}
