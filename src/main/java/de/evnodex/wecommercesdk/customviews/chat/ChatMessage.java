package de.evnodex.wecommercesdk.customviews.chat;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/** One message of the offers chat: its text, its kind, and extras such as the offer and its image. */
public final class ChatMessage implements Parcelable {
    /** Restores a message written by writeToParcel (the chat view keeps its messages across recreation). */
    public static final Parcelable.Creator<ChatMessage> CREATOR = new Parcelable.Creator<ChatMessage>() {
        @Override
        public ChatMessage createFromParcel(Parcel in) {
            return new ChatMessage(in.readString(), (MessageType) in.readSerializable(), in.readBundle(ChatMessage.class.getClassLoader()));
        }

        @Override
        public ChatMessage[] newArray(int size) {
            return new ChatMessage[size];
        }
    };

    private final String text;
    private final MessageType type;
    private final Bundle extras;

    public ChatMessage(String text, MessageType type, Bundle extras) {
        this.text = text;
        this.type = type;
        this.extras = extras;
    }

    public final String getText() {
        return this.text;
    }

    public final MessageType getType() {
        return this.type;
    }

    public final Bundle getExtras() {
        return this.extras;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.text);
        dest.writeSerializable(this.type);
        dest.writeBundle(this.extras);
    }
}
