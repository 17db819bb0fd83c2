/*
 * Converts the two wire numbers of a protobuf enum to Java constants and back, and adds an
 * UNRECOGNIZED constant for any other number. Number lookups from the deprecated valueOf(int) and
 * from internalValueMap both go through forNumber. Descriptor lookups use the first enum type of
 * the file descriptor held by Remove, indexed by ordinal, so the constants must keep the
 * descriptor's value order.
 */
package com.veltalix.proto.api.folder.v3.remove;

import com.google.protobuf.Descriptors;
import com.google.protobuf.Internal;
import com.google.protobuf.ProtocolMessageEnum;
import com.google.protobuf.RuntimeVersion;
import guard.CoroutineGuard;
import logging.ErrorLogger2;

public enum RemoveAction implements ProtocolMessageEnum {
   REMOVE_ACTION_PREVIEW(0),
   REMOVE_ACTION_CONFIRM(1),
   UNRECOGNIZED(-1);

   public static final int REMOVE_ACTION_CONFIRM_VALUE = 1;
   public static final int REMOVE_ACTION_PREVIEW_VALUE = 0;
   private static final Internal.EnumLiteMap<RemoveAction> internalValueMap;
   private static final RemoveAction[] VALUES;
   private final int value;

   private RemoveAction(int value) {
      this.value = value;
   }

   @Deprecated
   public static RemoveAction valueOf(int value) {
      return forNumber(value);
   }

   /**
    * An unknown number gives null, not UNRECOGNIZED: forNumber(2) returns null, while forNumber(1)
    * returns REMOVE_ACTION_CONFIRM.
    */
   public static RemoveAction forNumber(int value) {
      switch (value) {
         case 0:
            return REMOVE_ACTION_PREVIEW;
         case 1:
            return REMOVE_ACTION_CONFIRM;
         default:
            return null;
      }
   }

   public static Internal.EnumLiteMap<RemoveAction> internalGetValueMap() {
      return internalValueMap;
   }

   public static final Descriptors.EnumDescriptor getDescriptor() {
      return (Descriptors.EnumDescriptor)Remove.getDescriptor().getEnumTypes().get(0);
   }

   /**
    * A descriptor index of -1 maps to UNRECOGNIZED, and any other index picks from VALUES in
    * declaration order. A descriptor from a different enum type is logged and returns null rather
    * than throwing.
    */
   public static RemoveAction valueOf(Descriptors.EnumValueDescriptor desc) {
      if (desc.getType() != getDescriptor()) {
         ErrorLogger2.log("EnumValueDescriptor is not for this type.");
         return null;
      } else {
         return desc.getIndex() == -1 ? UNRECOGNIZED : VALUES[desc.getIndex()];
      }
   }

   /**
    * UNRECOGNIZED is built with -1, but that number is never returned; asking for it logs and then
    * throws.
    */
   public final int getNumber() {
      if (this == UNRECOGNIZED) {
         ErrorLogger2.log("Can't get the number of an unknown enum value.");
         throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
      } else {
         return this.value;
      }
   }

   public final Descriptors.EnumValueDescriptor getValueDescriptor() {
      if (this == UNRECOGNIZED) {
         CoroutineGuard.fail("Can't get the descriptor of an unrecognized enum value.");
         throw new IllegalStateException("Can't get the descriptor of an unrecognized enum value.");
      } else {
         // The ordinal doubles as the descriptor value index, so REMOVE_ACTION_CONFIRM at ordinal
         // 1 reads the value at index 1.
         return (Descriptors.EnumValueDescriptor)getDescriptor().getValues().get(this.ordinal());
      }
   }

   public final Descriptors.EnumDescriptor getDescriptorForType() {
      return getDescriptor();
   }

   static {
      RuntimeVersion.validateProtobufGencodeVersion(RuntimeVersion.RuntimeDomain.PUBLIC, 4, 33, 2, "", "RemoveAction");
      internalValueMap = new Internal.EnumLiteMap<RemoveAction>() {
         public RemoveAction findValueByNumber(int number) {
            return com.veltalix.proto.api.folder.v3.remove.RemoveAction.forNumber(number);
         }
      };
      // values() is called once here, so valueOf(desc) does not build a new array on every call.
      VALUES = values();
   }
}
