/*
 * Message view exposing a count, metadata and cloneable options.
 */
package app.cast;

import com.google.android.gms.internal.cast.zzsu;

public interface MessageHolder extends ProtoMessageOrBuilder {
    int getCount();

    zzsu getMetadata();

    CloneableMessage getOptions();
}
