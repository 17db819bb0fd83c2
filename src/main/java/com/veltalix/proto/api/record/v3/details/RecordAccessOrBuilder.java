/*
 * Read access to a message holding two sub-messages, a Folder.RecordAccessData and an
 * AccessorInfo, each with a presence check, a getter and an OrBuilder getter.
 */
package com.veltalix.proto.api.record.v3.details;

import com.google.protobuf.MessageOrBuilder;
import com.veltalix.proto.Folder;

public interface RecordAccessOrBuilder extends MessageOrBuilder {
    boolean hasData();

    Folder.RecordAccessData getData();

    Folder.RecordAccessDataOrBuilder getDataOrBuilder();

    boolean hasAccessorInfo();

    AccessorInfo getAccessorInfo();

    AccessorInfoOrBuilder getAccessorInfoOrBuilder();
}
