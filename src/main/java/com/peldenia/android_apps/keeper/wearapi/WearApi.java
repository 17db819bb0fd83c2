/*
 * Builds the protobuf descriptors for the wear API messages once, at class load, along with the
 * reflective accessor tables that the message classes in this package read through package-private
 * static fields. The static block parses the serialized file descriptor and takes each message
 * type from it by position. It then pairs each type with a FieldAccessorTable that names that
 * type's fields and oneofs. getDescriptor hands the finished file descriptor to callers, and the
 * two registerAllExtensions overloads add nothing to a registry. Every field is assigned inside
 * the static block, so the first read of any of them runs that block to completion.
 */
package com.peldenia.android_apps.keeper.wearapi;

import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedFile;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.RuntimeVersion;

/**
 * Holds only static state and is never subclassed, and the private constructor below keeps it from
 * being instantiated.
 */
public final class WearApi extends GeneratedFile {
  private WearApi() {}
  /**
   * Each message type has a descriptor and an accessor table, declared in pairs. Both stay null
   * until the static block assigns them, and the message classes in this package reach them
   * directly because the fields are package-private.
   */
  static final Descriptors.Descriptor
    internal_static_WearMessage_descriptor;
  /**
   * Maps WearMessage's camel-case field names to the accessor methods that the reflection API
   * calls, so generic getField or setField on the message works without knowing its concrete
   * class.
   */
  static final 
    GeneratedMessage.FieldAccessorTable internal_static_WearMessage_fieldAccessorTable;
  static final Descriptors.Descriptor
    internal_static_GenerateTotpMessage_descriptor;
  static final 
    GeneratedMessage.FieldAccessorTable internal_static_GenerateTotpMessage_fieldAccessorTable;
  static final Descriptors.Descriptor
    internal_static_IsDnaEnabledMessage_descriptor;
  static final 
    GeneratedMessage.FieldAccessorTable internal_static_IsDnaEnabledMessage_fieldAccessorTable;
  static final Descriptors.Descriptor
    internal_static_SavePublicKeyMessage_descriptor;
  static final 
    GeneratedMessage.FieldAccessorTable internal_static_SavePublicKeyMessage_fieldAccessorTable;
  static final Descriptors.Descriptor
    internal_static_VerifyTwoFactorMessage_descriptor;
  static final 
    GeneratedMessage.FieldAccessorTable internal_static_VerifyTwoFactorMessage_fieldAccessorTable;
  static final Descriptors.Descriptor
    internal_static_TotpGeneratedMessage_descriptor;
  static final 
    GeneratedMessage.FieldAccessorTable internal_static_TotpGeneratedMessage_fieldAccessorTable;
  static final Descriptors.Descriptor
    internal_static_GenerateTotpResponse_descriptor;
  static final 
    GeneratedMessage.FieldAccessorTable internal_static_GenerateTotpResponse_fieldAccessorTable;
  static final Descriptors.Descriptor
    internal_static_TotpGeneratedResponse_descriptor;
  static final 
    GeneratedMessage.FieldAccessorTable internal_static_TotpGeneratedResponse_fieldAccessorTable;
  static final Descriptors.Descriptor
    internal_static_DnaNotEnabledResponse_descriptor;
  static final 
    GeneratedMessage.FieldAccessorTable internal_static_DnaNotEnabledResponse_fieldAccessorTable;
  static final Descriptors.Descriptor
    internal_static_WearTotp_descriptor;
  static final 
    GeneratedMessage.FieldAccessorTable internal_static_WearTotp_fieldAccessorTable;
  static final Descriptors.Descriptor
    internal_static_VerifyTwoFactorResponse_descriptor;
  static final 
    GeneratedMessage.FieldAccessorTable internal_static_VerifyTwoFactorResponse_fieldAccessorTable;
  static final Descriptors.Descriptor
    internal_static_DnaVerifiedResponse_descriptor;
  static final 
    GeneratedMessage.FieldAccessorTable internal_static_DnaVerifiedResponse_fieldAccessorTable;
  static final Descriptors.Descriptor
    internal_static_DnaDeniedResponse_descriptor;
  static final 
    GeneratedMessage.FieldAccessorTable internal_static_DnaDeniedResponse_fieldAccessorTable;
  static final Descriptors.Descriptor
    internal_static_WearRecordProtobufList_descriptor;
  static final 
    GeneratedMessage.FieldAccessorTable internal_static_WearRecordProtobufList_fieldAccessorTable;
  static final Descriptors.Descriptor
    internal_static_WearRecordProtobuf_descriptor;
  static final 
    GeneratedMessage.FieldAccessorTable internal_static_WearRecordProtobuf_fieldAccessorTable;
  static final Descriptors.Descriptor
    internal_static_CustomFieldProtobuf_descriptor;
  static final 
    GeneratedMessage.FieldAccessorTable internal_static_CustomFieldProtobuf_fieldAccessorTable;
  static final Descriptors.Descriptor
    internal_static_PasskeyProtobuf_descriptor;
  static final 
    GeneratedMessage.FieldAccessorTable internal_static_PasskeyProtobuf_fieldAccessorTable;
  static final Descriptors.Descriptor
    internal_static_JWKProtobuf_descriptor;
  static final 
    GeneratedMessage.FieldAccessorTable internal_static_JWKProtobuf_fieldAccessorTable;

  /**
   * The body is empty, so a registry passed here is left unchanged.
   */
  public static void registerAllExtensions(ExtensionRegistryLite registry) {
  }

  /**
   * Casts the full registry to its lite base type so both overloads share the one empty body.
   */
  public static void registerAllExtensions(ExtensionRegistry registry) {
    registerAllExtensions((ExtensionRegistryLite) registry);
  }

  /**
   * Returns the file descriptor built in the static block. Class initialization completes before
   * an outside caller gets here, so such a caller never sees null.
   */
  public static Descriptors.FileDescriptor getDescriptor() {
    return descriptor;
  }

  /**
   * Set exactly once in the static block below and read through getDescriptor from then on.
   */
  private static Descriptors.FileDescriptor descriptor;
  static {
    // Checks the protobuf runtime on the classpath against version 4.33.2 in the public domain
    // before anything is parsed. A mismatch throws here, so class initialization fails before any
    // descriptor or table is assigned.
    RuntimeVersion.validateProtobufGencodeVersion(
      RuntimeVersion.RuntimeDomain.PUBLIC, 4, 33, 2, "", "WearApi");
    // Holds the serialized file descriptor, split into concatenated literals. It must stay intact,
    // because the positional indexes and name lists below all rely on the order and fields it
    // declares.
    java.lang.String[] descriptorData = {
      "\n\016wear_api.proto\"\350\002\n\013WearMessage\0223\n\023gene" +
      "rateTotpMessage\030\001 \001(\0132\024.GenerateTotpMes" +
      "sageH\000\0223\n\023isDnaEnabledMessage\030\002 \001(\0132\024.Is" +
      "DnaEnabledMessageH\000\0225\n\024savePublicKeyMess" +
      "age\030\003 \001(\0132\025.SavePublicKeyMessageH\000\0229\n\026ve" +
      "rifyTwoFactorMessage\030\004 \001(\0132\027.VerifyTwoFa" +
      "ctorMessageH\000\0225\n\024generateTotpResponse\030\005 " +
      "\001(\0132\025.GenerateTotpResponseH\000\022;\n\027verifyTw" +
      "oFactorResponse\030\006 \001(\0132\030.VerifyTwoFactorR" +
      "esponseH\000B\t\n\007message\"?\n\023GenerateTotpMessa" +
      "ge\022\024\n\014sourceNodeId\030\001 \001(\t\022\022\n\npublic_key\030\002" +
      " \001(\014\"\025\n\023IsDnaEnabledMessage\"*\n\024SavePubli" +
      "cKeyMessage\022\022\n\npublic_key\030\001 \001(\014\"i\n\026Verif" +
      "yTwoFactorMessage\022\021\n\trequestor\030\001 \001(\t\022\026\n\016" +
      "handheldNodeId\030\002 \001(\t\022$\n\010scenario\030\003 \001(\0162\022" +
      ".TwoFactorScenario\"1\n\024TotpGeneratedMessag" +
      "e\022\031\n\021encryptedWearTotp\030\001 \001(\014\"\224\001\n\024Generat" +
      "eTotpResponse\0227\n\025totpGeneratedResponse\030\001" +
      " \001(\0132\026.TotpGeneratedResponseH\000\0227\n\025dnaNot" +
      "EnabledResponse\030\002 \001(\0132\026.DnaNotEnabledRes" +
      "ponseH\000B\n\n\bresponse\"2\n\025TotpGeneratedResp" +
      "onse\022\031\n\021encryptedWearTotp\030\001 \001(\014\"\027\n\025DnaNo" +
      "tEnabledResponse\"\030\n\010WearTotp\022\014\n\004totp\030\001 \003" +
      "(\t\"\213\001\n\027VerifyTwoFactorResponse\0223\n\023dnaVer" +
      "ifiedResponse\030\001 \001(\0132\024.DnaVerifiedRespons" +
      "eH\000\022/\n\021dnaDeniedResponse\030\002 \001(\0132\022.DnaDeni" +
      "edResponseH\000B\n\n\bresponse\"N\n\023DnaVerifiedR" +
      "esponse\022\021\n\trequestor\030\001 \001(\t\022$\n\010scenario\030\002" +
      " \001(\0162\022.TwoFactorScenario\"L\n\021DnaDeniedRes" +
      "ponse\022\021\n\trequestor\030\001 \001(\t\022$\n\010scenario\030\002 \001" +
      "(\0162\022.TwoFactorScenario\"I\n\026WearRecordProt" +
      "obufList\022/\n\022wearRecordProtobuf\030\001 \003(\0132\023.W" +
      "earRecordProtobuf\"\377\001\n\022WearRecordProtobuf" +
      "\022\016\n\006userId\030\001 \001(\005\022\013\n\003uid\030\002 \001(\t\022\r\n\005title\030\003" +
      " \001(\t\022\r\n\005login\030\004 \001(\t\022\020\n\010password\030\005 \001(\t\022\014\n" +
      "\004link\030\006 \001(\t\022*\n\014customFields\030\007 \003(\0132\024.Cus" +
      "tomFieldProtobuf\022\r\n\005notes\030\010 \001(\t\022+\n\014passk" +
      "eyField\030\t \001(\0132\020.PasskeyProtobufH\000\210\001\001\022\025\n\r" +
      "watchFavorite\030\n \001(\010B\017\n\r_passkeyField\"?\n\023" +
      "CustomFieldProtobuf\022\013\n\003key\030\001 \001(\t\022\014\n\004name" +
      "\030\002 \001(\t\022\r\n\005value\030\003 \001(\t\"\317\001\n\017PasskeyProtobu" +
      "f\022 \n\nprivateKey\030\001 \001(\0132\014.JWKProtobuf\022\024\n\fc" +
      "redentialId\030\002 \001(\014\022\021\n\tsignCount\030\003 \001(\003\022\024\n\f" +
      "relyingParty\030\004 \001(\t\022\020\n\busername\030\005 \001(\t\022\016\n\006" +
      "userId\030\006 \001(\014\022\023\n\013createdDate\030\007 \001(\003\022\026\n\tprfS" +
      "ecret\030\010 \001(\014H\000\210\001\001B\014\n\n_prfSecret\"f\n\013JWKProt" +
      "obuf\022\013\n\003kty\030\001 \001(\t\022\013\n\003crv\030\002 \001(\t\022\t\n\001d\030\003 \001(\t" +
      "\022\013\n\003ext\030\004 \001(\010\022\017\n\007key_ops\030\005 \003(\t\022\t\n\001x\030\006 \001(\t" +
      "\022\t\n\001y\030\007 \001(\t*:\n\021TwoFactorScenario\022\021\n\rTwoF" +
      "actorAuth\020\000\022\022\n\016TwoFactorSetup\020\001B+\n\'com.c" +
      "allpod.android_apps.keeper.wearapiP\001b\006pro" +
      "to3"
    };
    // Parses the descriptor data with an empty dependency array. Every message type that another
    // one refers to, such as those held by WearMessage, must therefore be declared in this same
    // data, or building the descriptor fails.
    descriptor = Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new Descriptors.FileDescriptor[] {
        });
    // Message types are taken by position, 0 through 17, in the order the descriptor data declares
    // them. Reordering the data without moving these indexes would pair a descriptor with the
    // wrong accessor table.
    internal_static_WearMessage_descriptor =
      getDescriptor().getMessageTypes().get(0);
    // Lists the six fields first and then the oneof Message, seven names in all. For example,
    // GenerateTotpMessage resolves to getGenerateTotpMessage and hasGenerateTotpMessage on the
    // message and its builder. Message resolves to getMessageCase, which WearMessageOrBuilder
    // declares for reading which of the six is set.
    internal_static_WearMessage_fieldAccessorTable = new
      GeneratedMessage.FieldAccessorTable(
        internal_static_WearMessage_descriptor,
        new java.lang.String[] { "GenerateTotpMessage", "IsDnaEnabledMessage", "SavePublicKeyMessage", "VerifyTwoFactorMessage", "GenerateTotpResponse", "VerifyTwoFactorResponse", "Message", });
    internal_static_GenerateTotpMessage_descriptor =
      getDescriptor().getMessageTypes().get(1);
    // Names are matched to fields by position, so swapping SourceNodeId and PublicKey would tie
    // each accessor to the other field.
    internal_static_GenerateTotpMessage_fieldAccessorTable = new
      GeneratedMessage.FieldAccessorTable(
        internal_static_GenerateTotpMessage_descriptor,
        new java.lang.String[] { "SourceNodeId", "PublicKey", });
    internal_static_IsDnaEnabledMessage_descriptor =
      getDescriptor().getMessageTypes().get(2);
    // The empty name array fits only a descriptor with no fields and no oneofs. Adding a field to
    // this type needs a matching name here, or the accessor lookup runs past the end of the array.
    internal_static_IsDnaEnabledMessage_fieldAccessorTable = new
      GeneratedMessage.FieldAccessorTable(
        internal_static_IsDnaEnabledMessage_descriptor,
        new java.lang.String[] { });
    internal_static_SavePublicKeyMessage_descriptor =
      getDescriptor().getMessageTypes().get(3);
    internal_static_SavePublicKeyMessage_fieldAccessorTable = new
      GeneratedMessage.FieldAccessorTable(
        internal_static_SavePublicKeyMessage_descriptor,
        new java.lang.String[] { "PublicKey", });
    internal_static_VerifyTwoFactorMessage_descriptor =
      getDescriptor().getMessageTypes().get(4);
    internal_static_VerifyTwoFactorMessage_fieldAccessorTable = new
      GeneratedMessage.FieldAccessorTable(
        internal_static_VerifyTwoFactorMessage_descriptor,
        new java.lang.String[] { "Requestor", "HandheldNodeId", "Scenario", });
    internal_static_TotpGeneratedMessage_descriptor =
      getDescriptor().getMessageTypes().get(5);
    internal_static_TotpGeneratedMessage_fieldAccessorTable = new
      GeneratedMessage.FieldAccessorTable(
        internal_static_TotpGeneratedMessage_descriptor,
        new java.lang.String[] { "EncryptedWearTotp", });
    internal_static_GenerateTotpResponse_descriptor =
      getDescriptor().getMessageTypes().get(6);
    // Two fields plus the oneof name Response, three names in all. Reflection finds
    // getResponseCase from that last name.
    internal_static_GenerateTotpResponse_fieldAccessorTable = new
      GeneratedMessage.FieldAccessorTable(
        internal_static_GenerateTotpResponse_descriptor,
        new java.lang.String[] { "TotpGeneratedResponse", "DnaNotEnabledResponse", "Response", });
    internal_static_TotpGeneratedResponse_descriptor =
      getDescriptor().getMessageTypes().get(7);
    internal_static_TotpGeneratedResponse_fieldAccessorTable = new
      GeneratedMessage.FieldAccessorTable(
        internal_static_TotpGeneratedResponse_descriptor,
        new java.lang.String[] { "EncryptedWearTotp", });
    internal_static_DnaNotEnabledResponse_descriptor =
      getDescriptor().getMessageTypes().get(8);
    internal_static_DnaNotEnabledResponse_fieldAccessorTable = new
      GeneratedMessage.FieldAccessorTable(
        internal_static_DnaNotEnabledResponse_descriptor,
        new java.lang.String[] { });
    internal_static_WearTotp_descriptor =
      getDescriptor().getMessageTypes().get(9);
    internal_static_WearTotp_fieldAccessorTable = new
      GeneratedMessage.FieldAccessorTable(
        internal_static_WearTotp_descriptor,
        new java.lang.String[] { "Totp", });
    internal_static_VerifyTwoFactorResponse_descriptor =
      getDescriptor().getMessageTypes().get(10);
    // Same layout as GenerateTotpResponse: DnaVerifiedResponse and DnaDeniedResponse, then
    // Response, which reflection turns into getResponseCase on this type.
    internal_static_VerifyTwoFactorResponse_fieldAccessorTable = new
      GeneratedMessage.FieldAccessorTable(
        internal_static_VerifyTwoFactorResponse_descriptor,
        new java.lang.String[] { "DnaVerifiedResponse", "DnaDeniedResponse", "Response", });
    internal_static_DnaVerifiedResponse_descriptor =
      getDescriptor().getMessageTypes().get(11);
    internal_static_DnaVerifiedResponse_fieldAccessorTable = new
      GeneratedMessage.FieldAccessorTable(
        internal_static_DnaVerifiedResponse_descriptor,
        new java.lang.String[] { "Requestor", "Scenario", });
    internal_static_DnaDeniedResponse_descriptor =
      getDescriptor().getMessageTypes().get(12);
    internal_static_DnaDeniedResponse_fieldAccessorTable = new
      GeneratedMessage.FieldAccessorTable(
        internal_static_DnaDeniedResponse_descriptor,
        new java.lang.String[] { "Requestor", "Scenario", });
    internal_static_WearRecordProtobufList_descriptor =
      getDescriptor().getMessageTypes().get(13);
    // The single name WearRecordProtobuf stands for the repeated field.
    // WearRecordProtobufListOrBuilder reads that field through getWearRecordProtobufList,
    // getWearRecordProtobufCount and getWearRecordProtobuf(index).
    internal_static_WearRecordProtobufList_fieldAccessorTable = new
      GeneratedMessage.FieldAccessorTable(
        internal_static_WearRecordProtobufList_descriptor,
        new java.lang.String[] { "WearRecordProtobuf", });
    internal_static_WearRecordProtobuf_descriptor =
      getDescriptor().getMessageTypes().get(14);
    // Ten names, one per field of WearRecordProtobufOrBuilder, from UserId to WatchFavorite.
    // PasskeyField is the only one with a has method, so hasPasskeyField can tell an unset passkey
    // from an empty one. CustomFields is reached through its list and count accessors.
    internal_static_WearRecordProtobuf_fieldAccessorTable = new
      GeneratedMessage.FieldAccessorTable(
        internal_static_WearRecordProtobuf_descriptor,
        new java.lang.String[] { "UserId", "Uid", "Title", "Login", "Password", "Link", "CustomFields", "Notes", "PasskeyField", "WatchFavorite", });
    internal_static_CustomFieldProtobuf_descriptor =
      getDescriptor().getMessageTypes().get(15);
    internal_static_CustomFieldProtobuf_fieldAccessorTable = new
      GeneratedMessage.FieldAccessorTable(
        internal_static_CustomFieldProtobuf_descriptor,
        new java.lang.String[] { "Key", "Name", "Value", });
    internal_static_PasskeyProtobuf_descriptor =
      getDescriptor().getMessageTypes().get(16);
    // Eight names in the descriptor's field order. Reflection derives each accessor by adding a
    // prefix such as get or set to the name, as in getSignCount from SignCount.
    internal_static_PasskeyProtobuf_fieldAccessorTable = new
      GeneratedMessage.FieldAccessorTable(
        internal_static_PasskeyProtobuf_descriptor,
        new java.lang.String[] { "PrivateKey", "CredentialId", "SignCount", "RelyingParty", "Username", "UserId", "CreatedDate", "PrfSecret", });
    internal_static_JWKProtobuf_descriptor =
      getDescriptor().getMessageTypes().get(17);
    // KeyOps is the camel-case form that reflection expands into accessors such as getKeyOpsList
    // and getKeyOpsCount.
    internal_static_JWKProtobuf_fieldAccessorTable = new
      GeneratedMessage.FieldAccessorTable(
        internal_static_JWKProtobuf_descriptor,
        new java.lang.String[] { "Kty", "Crv", "D", "Ext", "KeyOps", "X", "Y", });
    // Resolves the feature settings of every descriptor in the file at once and makes them
    // immutable. It comes last so that it covers all eighteen message types taken above.
    descriptor.resolveAllFeaturesImmutable();
  }

  // @@protoc_insertion_point(outer_class_scope)
}
