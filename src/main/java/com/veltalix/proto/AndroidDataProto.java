package com.veltalix.proto;

import com.google.protobuf.AbstractMessage;
import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedFile;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.RepeatedFieldBuilder;
import com.google.protobuf.RuntimeVersion;
import com.google.protobuf.UninitializedMessageException;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class AndroidDataProto extends GeneratedFile {
   private static Descriptors.FileDescriptor descriptor;
   private static final Descriptors.Descriptor internal_static_AndroidData_GraphSyncRefList_descriptor;
   private static final GeneratedMessage.FieldAccessorTable internal_static_AndroidData_GraphSyncRefList_fieldAccessorTable;
   private static final Descriptors.Descriptor internal_static_AndroidData_NotificationCategoryList_descriptor;
   private static final GeneratedMessage.FieldAccessorTable internal_static_AndroidData_NotificationCategoryList_fieldAccessorTable;
   private static final Descriptors.Descriptor internal_static_AndroidData_NotificationParameterList_descriptor;
   private static final GeneratedMessage.FieldAccessorTable internal_static_AndroidData_NotificationParameterList_fieldAccessorTable;

   static {
      RuntimeVersion.validateProtobufGencodeVersion(RuntimeVersion.RuntimeDomain.PUBLIC, 4, 33, 2, "", "AndroidDataProto");
      // Serialized descriptor of AndroidData.proto
      descriptor = Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(new String[]{"\n\u0011AndroidData.proto\u0012\u000bAndroidData\u001a\u000fGraphSync.proto\u001a\u0018NotificationCenter.proto\"9\n\u0010GraphSyncRefList\u0012%\n\u0004refs\u0018\u0001 \u0003(\u000b2\u0017.GraphSync.GraphSyncRef\"X\n\u0018NotificationCategoryList\u0012<\n\ncategories\u0018\u0001 \u0003(\u000e2(.NotificationCenter.NotificationCategory\"Z\n\u0019NotificationParameterList\u0012=\n\nparameters\u0018\u0001 \u0003(\u000b2).NotificationCenter.NotificationParameterB,\n\u0018com.keepersecurity.protoB\u0010AndroidDataProtob\u0006proto3"},
            new Descriptors.FileDescriptor[]{GraphSync.getDescriptor(), NotificationCenter.getDescriptor()});
      internal_static_AndroidData_GraphSyncRefList_descriptor = getDescriptor().getMessageType(0);
      internal_static_AndroidData_GraphSyncRefList_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(internal_static_AndroidData_GraphSyncRefList_descriptor, new String[]{"Refs"});
      internal_static_AndroidData_NotificationCategoryList_descriptor = getDescriptor().getMessageType(1);
      internal_static_AndroidData_NotificationCategoryList_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(internal_static_AndroidData_NotificationCategoryList_descriptor, new String[]{"Categories"});
      internal_static_AndroidData_NotificationParameterList_descriptor = getDescriptor().getMessageType(2);
      internal_static_AndroidData_NotificationParameterList_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(internal_static_AndroidData_NotificationParameterList_descriptor, new String[]{"Parameters"});
      descriptor.resolveAllFeaturesImmutable();
      GraphSync.getDescriptor();
      NotificationCenter.getDescriptor();
   }

   private AndroidDataProto() {}

   public static Descriptors.Descriptor getGraphSyncRefListDescriptor() {
      return internal_static_AndroidData_GraphSyncRefList_descriptor;
   }

   public static GeneratedMessage.FieldAccessorTable getGraphSyncRefListFieldAccessorTable() {
      return internal_static_AndroidData_GraphSyncRefList_fieldAccessorTable;
   }

   public static Descriptors.Descriptor getNotificationCategoryListDescriptor() {
      return internal_static_AndroidData_NotificationCategoryList_descriptor;
   }

   public static GeneratedMessage.FieldAccessorTable getNotificationCategoryListFieldAccessorTable() {
      return internal_static_AndroidData_NotificationCategoryList_fieldAccessorTable;
   }

   public static Descriptors.Descriptor getNotificationParameterListDescriptor() {
      return internal_static_AndroidData_NotificationParameterList_descriptor;
   }

   public static GeneratedMessage.FieldAccessorTable getNotificationParameterListFieldAccessorTable() {
      return internal_static_AndroidData_NotificationParameterList_fieldAccessorTable;
   }

   public static Descriptors.FileDescriptor getDescriptor() {
      return descriptor;
   }

   public static void registerAllExtensions(ExtensionRegistry registry) {
      registerAllExtensions((ExtensionRegistryLite) registry);
   }

   public static void registerAllExtensions(ExtensionRegistryLite registry) {}

   public interface GraphSyncRefListOrBuilder extends MessageOrBuilder {
      List<GraphSync.GraphSyncRef> getRefsList();

      GraphSync.GraphSyncRef getRefs(int index);

      int getRefsCount();

      List<? extends GraphSync.GraphSyncRefOrBuilder> getRefsOrBuilderList();

      GraphSync.GraphSyncRefOrBuilder getRefsOrBuilder(int index);
   }

   public static final class GraphSyncRefList extends GeneratedMessage implements GraphSyncRefListOrBuilder {
      private static final long serialVersionUID = 0L;
      public static final int REFS_FIELD_NUMBER = 1;
      private List<GraphSync.GraphSyncRef> refs_;
      private byte memoizedIsInitialized;

      static {
         RuntimeVersion.validateProtobufGencodeVersion(RuntimeVersion.RuntimeDomain.PUBLIC, 4, 33, 2, "", "GraphSyncRefList");
      }

      private static final GraphSyncRefList DEFAULT_INSTANCE = new GraphSyncRefList();
      private static final Parser<GraphSyncRefList> PARSER = new AbstractParser<GraphSyncRefList>() {
         public GraphSyncRefList parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            Builder builder = AndroidDataProto.GraphSyncRefList.newBuilder();

            try {
               builder.mergeFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
               throw e.setUnfinishedMessage(builder.buildPartial());
            } catch (UninitializedMessageException e) {
               throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
            } catch (IOException e) {
               throw (new InvalidProtocolBufferException(e)).setUnfinishedMessage(builder.buildPartial());
            }

            return builder.buildPartial();
         }
      };

      private GraphSyncRefList(GeneratedMessage.Builder<?> builder) {
         super(builder);
         this.memoizedIsInitialized = -1;
      }

      private GraphSyncRefList() {
         this.memoizedIsInitialized = -1;
         this.refs_ = Collections.emptyList();
      }

      public static final Descriptors.Descriptor getDescriptor() {
         return AndroidDataProto.getGraphSyncRefListDescriptor();
      }

      public GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
         return AndroidDataProto.getGraphSyncRefListFieldAccessorTable().ensureFieldAccessorsInitialized(GraphSyncRefList.class, Builder.class);
      }

      public List<GraphSync.GraphSyncRef> getRefsList() {
         return this.refs_;
      }

      public List<? extends GraphSync.GraphSyncRefOrBuilder> getRefsOrBuilderList() {
         return this.refs_;
      }

      public int getRefsCount() {
         return this.refs_.size();
      }

      public GraphSync.GraphSyncRef getRefs(int index) {
         return this.refs_.get(index);
      }

      public GraphSync.GraphSyncRefOrBuilder getRefsOrBuilder(int index) {
         return this.refs_.get(index);
      }

      public final boolean isInitialized() {
         byte isInitialized = this.memoizedIsInitialized;
         if (isInitialized == 1) {
            return true;
         } else if (isInitialized == 0) {
            return false;
         } else {
            this.memoizedIsInitialized = 1;
            return true;
         }
      }

      public void writeTo(CodedOutputStream output) throws IOException {
         for(int i = 0; i < this.refs_.size(); ++i) {
            output.writeMessage(1, this.refs_.get(i));
         }

         this.getUnknownFields().writeTo(output);
      }

      public int getSerializedSize() {
         int size = this.memoizedSize;
         if (size != -1) {
            return size;
         } else {
            size = 0;

            for(int i = 0; i < this.refs_.size(); ++i) {
               size += CodedOutputStream.computeMessageSize(1, this.refs_.get(i));
            }

            size += this.getUnknownFields().getSerializedSize();
            this.memoizedSize = size;
            return size;
         }
      }

      public boolean equals(Object obj) {
         if (obj == this) {
            return true;
         } else if (!(obj instanceof GraphSyncRefList)) {
            return super.equals(obj);
         } else {
            GraphSyncRefList other = (GraphSyncRefList)obj;
            boolean result = true;
            result = result && this.getRefsList().equals(other.getRefsList());
            result = result && this.getUnknownFields().equals(other.getUnknownFields());
            return result;
         }
      }

      public int hashCode() {
         if (this.memoizedHashCode != 0) {
            return this.memoizedHashCode;
         } else {
            int hash = 779;
            hash = hash + getDescriptor().hashCode();
            if (this.getRefsCount() > 0) {
               hash = hash * 37 + 1;
               hash = hash * 53 + this.getRefsList().hashCode();
            }

            hash = hash * 29 + this.getUnknownFields().hashCode();
            this.memoizedHashCode = hash;
            return hash;
         }
      }

      public static GraphSyncRefList parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
         return PARSER.parseFrom(data);
      }

      public static GraphSyncRefList parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
         return PARSER.parseFrom(data, extensionRegistry);
      }

      public static GraphSyncRefList parseFrom(ByteString data) throws InvalidProtocolBufferException {
         return PARSER.parseFrom(data);
      }

      public static GraphSyncRefList parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
         return PARSER.parseFrom(data, extensionRegistry);
      }

      public static GraphSyncRefList parseFrom(byte[] data) throws InvalidProtocolBufferException {
         return PARSER.parseFrom(data);
      }

      public static GraphSyncRefList parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
         return PARSER.parseFrom(data, extensionRegistry);
      }

      public static GraphSyncRefList parseFrom(InputStream input) throws IOException {
         return GeneratedMessage.parseWithIOException(PARSER, input);
      }

      public static GraphSyncRefList parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
         return GeneratedMessage.parseWithIOException(PARSER, input, extensionRegistry);
      }

      public static GraphSyncRefList parseDelimitedFrom(InputStream input) throws IOException {
         return GeneratedMessage.parseDelimitedWithIOException(PARSER, input);
      }

      public static GraphSyncRefList parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
         return GeneratedMessage.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
      }

      public static GraphSyncRefList parseFrom(CodedInputStream input) throws IOException {
         return GeneratedMessage.parseWithIOException(PARSER, input);
      }

      public static GraphSyncRefList parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
         return GeneratedMessage.parseWithIOException(PARSER, input, extensionRegistry);
      }

      public Builder newBuilderForType() {
         return newBuilder();
      }

      public static Builder newBuilder() {
         return DEFAULT_INSTANCE.toBuilder();
      }

      public static Builder newBuilder(GraphSyncRefList prototype) {
         return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
      }

      public Builder toBuilder() {
         return this == DEFAULT_INSTANCE ? new Builder() : (new Builder()).mergeFrom(this);
      }

      public Builder newBuilderForType(AbstractMessage.BuilderParent parent) {
         Builder builder = new Builder(parent);
         return builder;
      }

      public GraphSyncRefList getDefaultInstanceForType() {
         return DEFAULT_INSTANCE;
      }

      public static GraphSyncRefList getDefaultInstance() {
         return DEFAULT_INSTANCE;
      }

      public static Parser<GraphSyncRefList> parser() {
         return PARSER;
      }

      public Parser<GraphSyncRefList> getParserForType() {
         return PARSER;
      }

      public static List<GraphSync.GraphSyncRef> getRefs2(GraphSyncRefList list) {
         return list.refs_;
      }

      public static void setRefs2(GraphSyncRefList list, List<GraphSync.GraphSyncRef> refs) {
         list.refs_ = refs;
      }

      public static final class Builder extends GeneratedMessage.Builder<Builder> implements GraphSyncRefListOrBuilder {
         private int bitField0_;
         private List<GraphSync.GraphSyncRef> refs_;
         private RepeatedFieldBuilder<GraphSync.GraphSyncRef, GraphSync.GraphSyncRef.Builder, GraphSync.GraphSyncRefOrBuilder> refsBuilder_;

         public static final Descriptors.Descriptor getDescriptor() {
            return AndroidDataProto.getGraphSyncRefListDescriptor();
         }

         public GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
            return AndroidDataProto.getGraphSyncRefListFieldAccessorTable().ensureFieldAccessorsInitialized(GraphSyncRefList.class, Builder.class);
         }

         private Builder() {
            this.refs_ = Collections.emptyList();
         }

         private Builder(AbstractMessage.BuilderParent parent) {
            super(parent);
            this.refs_ = Collections.emptyList();
         }

         public Builder clear() {
            super.clear();
            this.bitField0_ = 0;
            if (this.refsBuilder_ == null) {
               this.refs_ = Collections.emptyList();
            } else {
               this.refs_ = null;
               this.refsBuilder_.clear();
            }

            this.bitField0_ &= -2;
            return this;
         }

         public Descriptors.Descriptor getDescriptorForType() {
            return AndroidDataProto.getGraphSyncRefListDescriptor();
         }

         public GraphSyncRefList getDefaultInstanceForType() {
            return AndroidDataProto.GraphSyncRefList.getDefaultInstance();
         }

         public GraphSyncRefList build() {
            GraphSyncRefList result = this.buildPartial();
            if (!result.isInitialized()) {
               throw newUninitializedMessageException(result);
            } else {
               return result;
            }
         }

         public GraphSyncRefList buildPartial() {
            GraphSyncRefList result = new GraphSyncRefList(this);
            this.buildPartialRepeatedFields(result);
            if (this.bitField0_ != 0) {
               this.buildPartial0(result);
            }

            this.onBuilt();
            return result;
         }

         private void buildPartialRepeatedFields(GraphSyncRefList result) {
            if (this.refsBuilder_ == null) {
               if ((this.bitField0_ & 1) != 0) {
                  this.refs_ = Collections.unmodifiableList(this.refs_);
                  this.bitField0_ &= -2;
               }

               AndroidDataProto.GraphSyncRefList.setRefs2(result, this.refs_);
            } else {
               AndroidDataProto.GraphSyncRefList.setRefs2(result, this.refsBuilder_.build());
            }

         }

         private void buildPartial0(GraphSyncRefList result) {
         }

         public Builder mergeFrom(Message other) {
            if (other instanceof GraphSyncRefList) {
               return this.mergeFrom((GraphSyncRefList)other);
            } else {
               super.mergeFrom(other);
               return this;
            }
         }

         public Builder mergeFrom(GraphSyncRefList other) {
            if (other == AndroidDataProto.GraphSyncRefList.getDefaultInstance()) {
               return this;
            } else {
               if (this.refsBuilder_ == null) {
                  if (!AndroidDataProto.GraphSyncRefList.getRefs2(other).isEmpty()) {
                     if (this.refs_.isEmpty()) {
                        this.refs_ = AndroidDataProto.GraphSyncRefList.getRefs2(other);
                        this.bitField0_ &= -2;
                     } else {
                        this.ensureRefsIsMutable();
                        this.refs_.addAll(AndroidDataProto.GraphSyncRefList.getRefs2(other));
                     }

                     this.onChanged();
                  }
               } else if (!AndroidDataProto.GraphSyncRefList.getRefs2(other).isEmpty()) {
                  if (this.refsBuilder_.isEmpty()) {
                     this.refsBuilder_.dispose();
                     this.refsBuilder_ = null;
                     this.refs_ = AndroidDataProto.GraphSyncRefList.getRefs2(other);
                     this.bitField0_ &= -2;
                     this.refsBuilder_ = GeneratedMessage.alwaysUseFieldBuilders ? this.internalGetRefsFieldBuilder() : null;
                  } else {
                     this.refsBuilder_.addAllMessages(AndroidDataProto.GraphSyncRefList.getRefs2(other));
                  }
               }

               this.mergeUnknownFields(other.getUnknownFields());
               this.onChanged();
               return this;
            }
         }

         public final boolean isInitialized() {
            return true;
         }

         public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            if (extensionRegistry == null) {
               throw new NullPointerException();
            }

            try {
               boolean done = false;

               while(!done) {
                  int tag = input.readTag();
                  switch (tag) {
                     case 0:
                        done = true;
                        break;
                     case 10:
                        GraphSync.GraphSyncRef m = input.readMessage(GraphSync.GraphSyncRef.parser(), extensionRegistry);
                        if (this.refsBuilder_ == null) {
                           this.ensureRefsIsMutable();
                           this.refs_.add(m);
                        } else {
                           this.refsBuilder_.addMessage(m);
                        }
                        break;
                     default:
                        if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                           done = true;
                        }
                  }
               }
            } catch (InvalidProtocolBufferException e) {
               throw e.unwrapIOException();
            } finally {
               this.onChanged();
            }

            return this;
         }

         private void ensureRefsIsMutable() {
            if ((this.bitField0_ & 1) == 0) {
               this.refs_ = new ArrayList<>(this.refs_);
               this.bitField0_ |= 1;
            }

         }

         public List<GraphSync.GraphSyncRef> getRefsList() {
            return this.refsBuilder_ == null ? Collections.unmodifiableList(this.refs_) : this.refsBuilder_.getMessageList();
         }

         public int getRefsCount() {
            return this.refsBuilder_ == null ? this.refs_.size() : this.refsBuilder_.getCount();
         }

         public GraphSync.GraphSyncRef getRefs(int index) {
            return this.refsBuilder_ == null ? this.refs_.get(index) : this.refsBuilder_.getMessage(index);
         }

         public Builder setRefs(int index, GraphSync.GraphSyncRef value) {
            if (this.refsBuilder_ == null) {
               if (value == null) {
                  throw new NullPointerException();
               }

               this.ensureRefsIsMutable();
               this.refs_.set(index, value);
               this.onChanged();
            } else {
               this.refsBuilder_.setMessage(index, value);
            }

            return this;
         }

         public Builder setRefs(int index, GraphSync.GraphSyncRef.Builder builderForValue) {
            if (this.refsBuilder_ == null) {
               this.ensureRefsIsMutable();
               this.refs_.set(index, builderForValue.build());
               this.onChanged();
            } else {
               this.refsBuilder_.setMessage(index, builderForValue.build());
            }

            return this;
         }

         public Builder addRefs(GraphSync.GraphSyncRef value) {
            if (this.refsBuilder_ == null) {
               if (value == null) {
                  throw new NullPointerException();
               }

               this.ensureRefsIsMutable();
               this.refs_.add(value);
               this.onChanged();
            } else {
               this.refsBuilder_.addMessage(value);
            }

            return this;
         }

         public Builder addRefs(int index, GraphSync.GraphSyncRef value) {
            if (this.refsBuilder_ == null) {
               if (value == null) {
                  throw new NullPointerException();
               }

               this.ensureRefsIsMutable();
               this.refs_.add(index, value);
               this.onChanged();
            } else {
               this.refsBuilder_.addMessage(index, value);
            }

            return this;
         }

         public Builder addRefs(GraphSync.GraphSyncRef.Builder builderForValue) {
            if (this.refsBuilder_ == null) {
               this.ensureRefsIsMutable();
               this.refs_.add(builderForValue.build());
               this.onChanged();
            } else {
               this.refsBuilder_.addMessage(builderForValue.build());
            }

            return this;
         }

         public Builder addRefs(int index, GraphSync.GraphSyncRef.Builder builderForValue) {
            if (this.refsBuilder_ == null) {
               this.ensureRefsIsMutable();
               this.refs_.add(index, builderForValue.build());
               this.onChanged();
            } else {
               this.refsBuilder_.addMessage(index, builderForValue.build());
            }

            return this;
         }

         public Builder addAllRefs(Iterable<? extends GraphSync.GraphSyncRef> values) {
            if (this.refsBuilder_ == null) {
               this.ensureRefsIsMutable();
               AbstractMessageLite.Builder.addAll(values, this.refs_);
               this.onChanged();
            } else {
               this.refsBuilder_.addAllMessages(values);
            }

            return this;
         }

         public Builder clearRefs() {
            if (this.refsBuilder_ == null) {
               this.refs_ = Collections.emptyList();
               this.bitField0_ &= -2;
               this.onChanged();
            } else {
               this.refsBuilder_.clear();
            }

            return this;
         }

         public Builder removeRefs(int index) {
            if (this.refsBuilder_ == null) {
               this.ensureRefsIsMutable();
               this.refs_.remove(index);
               this.onChanged();
            } else {
               this.refsBuilder_.remove(index);
            }

            return this;
         }

         public GraphSync.GraphSyncRef.Builder getRefsBuilder(int index) {
            return this.internalGetRefsFieldBuilder().getBuilder(index);
         }

         public GraphSync.GraphSyncRefOrBuilder getRefsOrBuilder(int index) {
            return this.refsBuilder_ == null ? this.refs_.get(index) : this.refsBuilder_.getMessageOrBuilder(index);
         }

         public List<? extends GraphSync.GraphSyncRefOrBuilder> getRefsOrBuilderList() {
            return this.refsBuilder_ != null ? this.refsBuilder_.getMessageOrBuilderList() : Collections.unmodifiableList(this.refs_);
         }

         public GraphSync.GraphSyncRef.Builder addRefsBuilder() {
            return this.internalGetRefsFieldBuilder().addBuilder(GraphSync.GraphSyncRef.getDefaultInstance());
         }

         public GraphSync.GraphSyncRef.Builder addRefsBuilder(int index) {
            return this.internalGetRefsFieldBuilder().addBuilder(index, GraphSync.GraphSyncRef.getDefaultInstance());
         }

         public List<GraphSync.GraphSyncRef.Builder> getRefsBuilderList() {
            return this.internalGetRefsFieldBuilder().getBuilderList();
         }

         private RepeatedFieldBuilder<GraphSync.GraphSyncRef, GraphSync.GraphSyncRef.Builder, GraphSync.GraphSyncRefOrBuilder> internalGetRefsFieldBuilder() {
            if (this.refsBuilder_ == null) {
               this.refsBuilder_ = new RepeatedFieldBuilder<>(this.refs_, (this.bitField0_ & 1) != 0, this.getParentForChildren(), this.isClean());
               this.refs_ = null;
            }

            return this.refsBuilder_;
         }
      }
   }

   public interface NotificationCategoryListOrBuilder extends MessageOrBuilder {
      List<NotificationCenter.NotificationCategory> getCategoriesList();

      int getCategoriesCount();

      NotificationCenter.NotificationCategory getCategories(int index);

      List<Integer> getCategoriesValueList();

      int getCategoriesValue(int index);
   }

   public static final class NotificationCategoryList extends GeneratedMessage implements NotificationCategoryListOrBuilder {
      private static final long serialVersionUID = 0L;
      public static final int CATEGORIES_FIELD_NUMBER = 1;
      private int categoriesMemoizedSerializedSize;
      private Internal.IntList categories_;
      private byte memoizedIsInitialized;
      private static final Internal.IntListAdapter.IntConverter<NotificationCenter.NotificationCategory> categories_converter_;
      private static final NotificationCategoryList DEFAULT_INSTANCE;
      private static final Parser<NotificationCategoryList> PARSER;

      private NotificationCategoryList(GeneratedMessage.Builder<?> builder) {
         super(builder);
         this.categories_ = GeneratedMessage.emptyIntList();
         this.memoizedIsInitialized = -1;
      }

      private NotificationCategoryList() {
         this.memoizedIsInitialized = -1;
         this.categories_ = GeneratedMessage.emptyIntList();
      }

      public static final Descriptors.Descriptor getDescriptor() {
         return AndroidDataProto.getNotificationCategoryListDescriptor();
      }

      public GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
         return AndroidDataProto.getNotificationCategoryListFieldAccessorTable().ensureFieldAccessorsInitialized(NotificationCategoryList.class, Builder.class);
      }

      public List<NotificationCenter.NotificationCategory> getCategoriesList() {
         return new Internal.IntListAdapter<>(this.categories_, categories_converter_);
      }

      public int getCategoriesCount() {
         return this.categories_.size();
      }

      public NotificationCenter.NotificationCategory getCategories(int index) {
         return categories_converter_.convert(this.categories_.getInt(index));
      }

      public List<Integer> getCategoriesValueList() {
         return this.categories_;
      }

      public int getCategoriesValue(int index) {
         return this.categories_.getInt(index);
      }

      public final boolean isInitialized() {
         byte isInitialized = this.memoizedIsInitialized;
         if (isInitialized == 1) {
            return true;
         } else if (isInitialized == 0) {
            return false;
         } else {
            this.memoizedIsInitialized = 1;
            return true;
         }
      }

      public void writeTo(CodedOutputStream output) throws IOException {
         this.getSerializedSize();
         if (this.getCategoriesList().size() > 0) {
            output.writeUInt32NoTag(10);
            output.writeUInt32NoTag(this.categoriesMemoizedSerializedSize);
         }

         for(int i = 0; i < this.categories_.size(); ++i) {
            output.writeEnumNoTag(this.categories_.getInt(i));
         }

         this.getUnknownFields().writeTo(output);
      }

      public int getSerializedSize() {
         int size = this.memoizedSize;
         if (size != -1) {
            return size;
         } else {
            size = 0;

            int dataSize = 0;
            for(int i = 0; i < this.categories_.size(); ++i) {
               dataSize += CodedOutputStream.computeEnumSizeNoTag(this.categories_.getInt(i));
            }

            size += dataSize;
            if (!this.getCategoriesList().isEmpty()) {
               ++size;
               size += CodedOutputStream.computeUInt32SizeNoTag(dataSize);
            }

            this.categoriesMemoizedSerializedSize = dataSize;
            size += this.getUnknownFields().getSerializedSize();
            this.memoizedSize = size;
            return size;
         }
      }

      public boolean equals(Object obj) {
         if (obj == this) {
            return true;
         } else if (!(obj instanceof NotificationCategoryList)) {
            return super.equals(obj);
         } else {
            NotificationCategoryList other = (NotificationCategoryList)obj;
            boolean result = true;
            result = result && this.categories_.equals(other.categories_);
            result = result && this.getUnknownFields().equals(other.getUnknownFields());
            return result;
         }
      }

      public int hashCode() {
         if (this.memoizedHashCode != 0) {
            return this.memoizedHashCode;
         } else {
            int hash = 779;
            hash = hash + getDescriptor().hashCode();
            if (this.getCategoriesCount() > 0) {
               hash = 37 * hash + 1;
               hash = 53 * hash + this.categories_.hashCode();
            }

            hash = 29 * hash + this.getUnknownFields().hashCode();
            this.memoizedHashCode = hash;
            return hash;
         }
      }

      public static NotificationCategoryList parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
         return PARSER.parseFrom(data);
      }

      public static NotificationCategoryList parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
         return PARSER.parseFrom(data, extensionRegistry);
      }

      public static NotificationCategoryList parseFrom(ByteString data) throws InvalidProtocolBufferException {
         return PARSER.parseFrom(data);
      }

      public static NotificationCategoryList parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
         return PARSER.parseFrom(data, extensionRegistry);
      }

      public static NotificationCategoryList parseFrom(byte[] data) throws InvalidProtocolBufferException {
         return PARSER.parseFrom(data);
      }

      public static NotificationCategoryList parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
         return PARSER.parseFrom(data, extensionRegistry);
      }

      public static NotificationCategoryList parseFrom(InputStream input) throws IOException {
         return GeneratedMessage.parseWithIOException(PARSER, input);
      }

      public static NotificationCategoryList parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
         return GeneratedMessage.parseWithIOException(PARSER, input, extensionRegistry);
      }

      public static NotificationCategoryList parseDelimitedFrom(InputStream input) throws IOException {
         return GeneratedMessage.parseDelimitedWithIOException(PARSER, input);
      }

      public static NotificationCategoryList parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
         return GeneratedMessage.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
      }

      public static NotificationCategoryList parseFrom(CodedInputStream input) throws IOException {
         return GeneratedMessage.parseWithIOException(PARSER, input);
      }

      public static NotificationCategoryList parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
         return GeneratedMessage.parseWithIOException(PARSER, input, extensionRegistry);
      }

      public Builder newBuilderForType() {
         return newBuilder();
      }

      public static Builder newBuilder() {
         return DEFAULT_INSTANCE.toBuilder();
      }

      public static Builder newBuilder(NotificationCategoryList prototype) {
         return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
      }

      public Builder toBuilder() {
         return this == DEFAULT_INSTANCE ? new Builder() : (new Builder()).mergeFrom(this);
      }

      public Builder newBuilderForType(AbstractMessage.BuilderParent parent) {
         Builder builder = new Builder(parent);
         return builder;
      }

      public NotificationCategoryList getDefaultInstanceForType() {
         return DEFAULT_INSTANCE;
      }

      public static NotificationCategoryList getDefaultInstance() {
         return DEFAULT_INSTANCE;
      }

      public static Parser<NotificationCategoryList> parser() {
         return PARSER;
      }

      public Parser<NotificationCategoryList> getParserForType() {
         return PARSER;
      }

      public static Internal.IntList getCategories2(NotificationCategoryList list) {
         return list.categories_;
      }

      public static void setCategories2(NotificationCategoryList list, Internal.IntList categories) {
         list.categories_ = categories;
      }

      public static Internal.IntListAdapter.IntConverter<NotificationCenter.NotificationCategory> getCategoriesConverter() {
         return categories_converter_;
      }

      static {
         RuntimeVersion.validateProtobufGencodeVersion(RuntimeVersion.RuntimeDomain.PUBLIC, 4, 33, 2, "", "NotificationCategoryList");
         // Unknown enum numbers map to UNRECOGNIZED
         categories_converter_ = new Internal.IntListAdapter.IntConverter<NotificationCenter.NotificationCategory>() {
            public NotificationCenter.NotificationCategory convert(int from) {
               NotificationCenter.NotificationCategory result = NotificationCenter.NotificationCategory.forNumber(from);
               return result == null ? NotificationCenter.NotificationCategory.UNRECOGNIZED : result;
            }
         };
         DEFAULT_INSTANCE = new NotificationCategoryList();
         PARSER = new AbstractParser<NotificationCategoryList>() {
            public NotificationCategoryList parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
               Builder builder = AndroidDataProto.NotificationCategoryList.newBuilder();

               try {
                  builder.mergeFrom(input, extensionRegistry);
               } catch (InvalidProtocolBufferException e) {
                  throw e.setUnfinishedMessage(builder.buildPartial());
               } catch (UninitializedMessageException e) {
                  throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
               } catch (IOException e) {
                  throw (new InvalidProtocolBufferException(e)).setUnfinishedMessage(builder.buildPartial());
               }

               return builder.buildPartial();
            }
         };
      }

      public static final class Builder extends GeneratedMessage.Builder<Builder> implements NotificationCategoryListOrBuilder {
         private int bitField0_;
         private Internal.IntList categories_;

         public static final Descriptors.Descriptor getDescriptor() {
            return AndroidDataProto.getNotificationCategoryListDescriptor();
         }

         public GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
            return AndroidDataProto.getNotificationCategoryListFieldAccessorTable().ensureFieldAccessorsInitialized(NotificationCategoryList.class, Builder.class);
         }

         private Builder() {
            this.categories_ = GeneratedMessage.emptyIntList();
         }

         private Builder(AbstractMessage.BuilderParent parent) {
            super(parent);
            this.categories_ = GeneratedMessage.emptyIntList();
         }

         public Builder clear() {
            super.clear();
            this.bitField0_ = 0;
            this.categories_ = GeneratedMessage.emptyIntList();
            return this;
         }

         public Descriptors.Descriptor getDescriptorForType() {
            return AndroidDataProto.getNotificationCategoryListDescriptor();
         }

         public NotificationCategoryList getDefaultInstanceForType() {
            return AndroidDataProto.NotificationCategoryList.getDefaultInstance();
         }

         public NotificationCategoryList build() {
            NotificationCategoryList result = this.buildPartial();
            if (!result.isInitialized()) {
               throw newUninitializedMessageException(result);
            } else {
               return result;
            }
         }

         public NotificationCategoryList buildPartial() {
            NotificationCategoryList result = new NotificationCategoryList(this);
            if (this.bitField0_ != 0) {
               this.buildPartial0(result);
            }

            this.onBuilt();
            return result;
         }

         private void buildPartial0(NotificationCategoryList result) {
            if ((this.bitField0_ & 1) != 0) {
               this.categories_.makeImmutable();
               AndroidDataProto.NotificationCategoryList.setCategories2(result, this.categories_);
            }

         }

         public Builder mergeFrom(Message other) {
            if (other instanceof NotificationCategoryList) {
               return this.mergeFrom((NotificationCategoryList)other);
            } else {
               super.mergeFrom(other);
               return this;
            }
         }

         public Builder mergeFrom(NotificationCategoryList other) {
            if (other == AndroidDataProto.NotificationCategoryList.getDefaultInstance()) {
               return this;
            } else {
               if (!AndroidDataProto.NotificationCategoryList.getCategories2(other).isEmpty()) {
                  if (this.categories_.isEmpty()) {
                     this.categories_ = AndroidDataProto.NotificationCategoryList.getCategories2(other);
                     this.categories_.makeImmutable();
                     this.bitField0_ |= 1;
                  } else {
                     this.ensureCategoriesIsMutable();
                     this.categories_.addAll(AndroidDataProto.NotificationCategoryList.getCategories2(other));
                  }

                  this.onChanged();
               }

               this.mergeUnknownFields(other.getUnknownFields());
               this.onChanged();
               return this;
            }
         }

         public final boolean isInitialized() {
            return true;
         }

         public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            if (extensionRegistry == null) {
               throw new NullPointerException();
            }

            try {
               boolean done = false;

               while(!done) {
                  int tag = input.readTag();
                  int tmpRaw;
                  int tmpLimit;
                  switch (tag) {
                     case 0:
                        done = true;
                        break;
                     case 8:
                        tmpRaw = input.readEnum();
                        this.ensureCategoriesIsMutable();
                        this.categories_.addInt(tmpRaw);
                        break;
                     case 10:
                        // Packed encoding: length-delimited run of enum values
                        tmpLimit = input.pushLimit(input.readRawVarint32());
                        this.ensureCategoriesIsMutable();
                        while(input.getBytesUntilLimit() > 0) {
                           this.categories_.addInt(input.readEnum());
                        }

                        input.popLimit(tmpLimit);
                        break;
                     default:
                        if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                           done = true;
                        }
                  }
               }
            } catch (InvalidProtocolBufferException e) {
               throw e.unwrapIOException();
            } finally {
               this.onChanged();
            }

            return this;
         }

         private void ensureCategoriesIsMutable() {
            if (!this.categories_.isModifiable()) {
               this.categories_ = (Internal.IntList)GeneratedMessage.makeMutableCopy(this.categories_);
            }

            this.bitField0_ |= 1;
         }

         public List<NotificationCenter.NotificationCategory> getCategoriesList() {
            return new Internal.IntListAdapter<>(this.categories_, NotificationCategoryList.getCategoriesConverter());
         }

         public int getCategoriesCount() {
            return this.categories_.size();
         }

         public NotificationCenter.NotificationCategory getCategories(int index) {
            return NotificationCategoryList.getCategoriesConverter().convert(this.categories_.getInt(index));
         }

         public Builder setCategories(int index, NotificationCenter.NotificationCategory value) {
            if (value == null) {
               throw new NullPointerException();
            } else {
               this.ensureCategoriesIsMutable();
               this.categories_.setInt(index, value.getNumber());
               this.onChanged();
               return this;
            }
         }

         public Builder addCategories(NotificationCenter.NotificationCategory value) {
            if (value == null) {
               throw new NullPointerException();
            } else {
               this.ensureCategoriesIsMutable();
               this.categories_.addInt(value.getNumber());
               this.onChanged();
               return this;
            }
         }

         public Builder addAllCategories(Iterable<? extends NotificationCenter.NotificationCategory> values) {
            this.ensureCategoriesIsMutable();
            for (NotificationCenter.NotificationCategory value : values) {
               this.categories_.addInt(value.getNumber());
            }

            this.onChanged();
            return this;
         }

         public Builder clearCategories() {
            this.categories_ = GeneratedMessage.emptyIntList();
            this.bitField0_ &= -2;
            this.onChanged();
            return this;
         }

         public List<Integer> getCategoriesValueList() {
            this.categories_.makeImmutable();
            return this.categories_;
         }

         public int getCategoriesValue(int index) {
            return this.categories_.getInt(index);
         }

         public Builder setCategoriesValue(int index, int value) {
            this.ensureCategoriesIsMutable();
            this.categories_.setInt(index, value);
            this.onChanged();
            return this;
         }

         public Builder addCategoriesValue(int value) {
            this.ensureCategoriesIsMutable();
            this.categories_.addInt(value);
            this.onChanged();
            return this;
         }

         public Builder addAllCategoriesValue(Iterable<Integer> values) {
            this.ensureCategoriesIsMutable();
            for (Integer value : values) {
               this.categories_.addInt(value);
            }

            this.onChanged();
            return this;
         }
      }
   }

   public interface NotificationParameterListOrBuilder extends MessageOrBuilder {
      List<NotificationCenter.NotificationParameter> getParametersList();

      NotificationCenter.NotificationParameter getParameters(int index);

      int getParametersCount();

      List<? extends NotificationCenter.NotificationParameterOrBuilder> getParametersOrBuilderList();

      NotificationCenter.NotificationParameterOrBuilder getParametersOrBuilder(int index);
   }

   public static final class NotificationParameterList extends GeneratedMessage implements NotificationParameterListOrBuilder {
      private static final long serialVersionUID = 0L;
      public static final int PARAMETERS_FIELD_NUMBER = 1;
      private List<NotificationCenter.NotificationParameter> parameters_;
      private byte memoizedIsInitialized;

      static {
         RuntimeVersion.validateProtobufGencodeVersion(RuntimeVersion.RuntimeDomain.PUBLIC, 4, 33, 2, "", "NotificationParameterList");
      }

      private static final NotificationParameterList DEFAULT_INSTANCE = new NotificationParameterList();
      private static final Parser<NotificationParameterList> PARSER = new AbstractParser<NotificationParameterList>() {
         public NotificationParameterList parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            Builder builder = AndroidDataProto.NotificationParameterList.newBuilder();

            try {
               builder.mergeFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
               throw e.setUnfinishedMessage(builder.buildPartial());
            } catch (UninitializedMessageException e) {
               throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
            } catch (IOException e) {
               throw (new InvalidProtocolBufferException(e)).setUnfinishedMessage(builder.buildPartial());
            }

            return builder.buildPartial();
         }
      };

      private NotificationParameterList(GeneratedMessage.Builder<?> builder) {
         super(builder);
         this.memoizedIsInitialized = -1;
      }

      private NotificationParameterList() {
         this.memoizedIsInitialized = -1;
         this.parameters_ = Collections.emptyList();
      }

      public static final Descriptors.Descriptor getDescriptor() {
         return AndroidDataProto.getNotificationParameterListDescriptor();
      }

      public GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
         return AndroidDataProto.getNotificationParameterListFieldAccessorTable().ensureFieldAccessorsInitialized(NotificationParameterList.class, Builder.class);
      }

      public List<NotificationCenter.NotificationParameter> getParametersList() {
         return this.parameters_;
      }

      public List<? extends NotificationCenter.NotificationParameterOrBuilder> getParametersOrBuilderList() {
         return this.parameters_;
      }

      public int getParametersCount() {
         return this.parameters_.size();
      }

      public NotificationCenter.NotificationParameter getParameters(int index) {
         return this.parameters_.get(index);
      }

      public NotificationCenter.NotificationParameterOrBuilder getParametersOrBuilder(int index) {
         return this.parameters_.get(index);
      }

      public final boolean isInitialized() {
         byte isInitialized = this.memoizedIsInitialized;
         if (isInitialized == 1) {
            return true;
         } else if (isInitialized == 0) {
            return false;
         } else {
            this.memoizedIsInitialized = 1;
            return true;
         }
      }

      public void writeTo(CodedOutputStream output) throws IOException {
         for(int i = 0; i < this.parameters_.size(); ++i) {
            output.writeMessage(1, this.parameters_.get(i));
         }

         this.getUnknownFields().writeTo(output);
      }

      public int getSerializedSize() {
         int size = this.memoizedSize;
         if (size != -1) {
            return size;
         } else {
            size = 0;

            for(int i = 0; i < this.parameters_.size(); ++i) {
               size += CodedOutputStream.computeMessageSize(1, this.parameters_.get(i));
            }

            size += this.getUnknownFields().getSerializedSize();
            this.memoizedSize = size;
            return size;
         }
      }

      public boolean equals(Object obj) {
         if (obj == this) {
            return true;
         } else if (!(obj instanceof NotificationParameterList)) {
            return super.equals(obj);
         } else {
            NotificationParameterList other = (NotificationParameterList)obj;
            boolean result = true;
            result = result && this.getParametersList().equals(other.getParametersList());
            result = result && this.getUnknownFields().equals(other.getUnknownFields());
            return result;
         }
      }

      public int hashCode() {
         if (this.memoizedHashCode != 0) {
            return this.memoizedHashCode;
         } else {
            int hash = 779;
            hash = hash + getDescriptor().hashCode();
            if (this.getParametersCount() > 0) {
               hash = 37 * hash + 1;
               hash = 53 * hash + this.getParametersList().hashCode();
            }

            hash = 29 * hash + this.getUnknownFields().hashCode();
            this.memoizedHashCode = hash;
            return hash;
         }
      }

      public static NotificationParameterList parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
         return PARSER.parseFrom(data);
      }

      public static NotificationParameterList parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
         return PARSER.parseFrom(data, extensionRegistry);
      }

      public static NotificationParameterList parseFrom(ByteString data) throws InvalidProtocolBufferException {
         return PARSER.parseFrom(data);
      }

      public static NotificationParameterList parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
         return PARSER.parseFrom(data, extensionRegistry);
      }

      public static NotificationParameterList parseFrom(byte[] data) throws InvalidProtocolBufferException {
         return PARSER.parseFrom(data);
      }

      public static NotificationParameterList parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
         return PARSER.parseFrom(data, extensionRegistry);
      }

      public static NotificationParameterList parseFrom(InputStream input) throws IOException {
         return GeneratedMessage.parseWithIOException(PARSER, input);
      }

      public static NotificationParameterList parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
         return GeneratedMessage.parseWithIOException(PARSER, input, extensionRegistry);
      }

      public static NotificationParameterList parseDelimitedFrom(InputStream input) throws IOException {
         return GeneratedMessage.parseDelimitedWithIOException(PARSER, input);
      }

      public static NotificationParameterList parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
         return GeneratedMessage.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
      }

      public static NotificationParameterList parseFrom(CodedInputStream input) throws IOException {
         return GeneratedMessage.parseWithIOException(PARSER, input);
      }

      public static NotificationParameterList parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
         return GeneratedMessage.parseWithIOException(PARSER, input, extensionRegistry);
      }

      public Builder newBuilderForType() {
         return newBuilder();
      }

      public static Builder newBuilder() {
         return DEFAULT_INSTANCE.toBuilder();
      }

      public static Builder newBuilder(NotificationParameterList prototype) {
         return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
      }

      public Builder toBuilder() {
         return this == DEFAULT_INSTANCE ? new Builder() : (new Builder()).mergeFrom(this);
      }

      public Builder newBuilderForType(AbstractMessage.BuilderParent parent) {
         Builder builder = new Builder(parent);
         return builder;
      }

      public NotificationParameterList getDefaultInstanceForType() {
         return DEFAULT_INSTANCE;
      }

      public static NotificationParameterList getDefaultInstance() {
         return DEFAULT_INSTANCE;
      }

      public static Parser<NotificationParameterList> parser() {
         return PARSER;
      }

      public Parser<NotificationParameterList> getParserForType() {
         return PARSER;
      }

      public static List<NotificationCenter.NotificationParameter> getParameters2(NotificationParameterList list) {
         return list.parameters_;
      }

      public static void setParameters2(NotificationParameterList list, List<NotificationCenter.NotificationParameter> parameters) {
         list.parameters_ = parameters;
      }

      public static final class Builder extends GeneratedMessage.Builder<Builder> implements NotificationParameterListOrBuilder {
         private int bitField0_;
         private List<NotificationCenter.NotificationParameter> parameters_;
         private RepeatedFieldBuilder<NotificationCenter.NotificationParameter, NotificationCenter.NotificationParameter.Builder, NotificationCenter.NotificationParameterOrBuilder> parametersBuilder_;

         public static final Descriptors.Descriptor getDescriptor() {
            return AndroidDataProto.getNotificationParameterListDescriptor();
         }

         public GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
            return AndroidDataProto.getNotificationParameterListFieldAccessorTable().ensureFieldAccessorsInitialized(NotificationParameterList.class, Builder.class);
         }

         private Builder() {
            this.parameters_ = Collections.emptyList();
         }

         private Builder(AbstractMessage.BuilderParent parent) {
            super(parent);
            this.parameters_ = Collections.emptyList();
         }

         public Builder clear() {
            super.clear();
            this.bitField0_ = 0;
            if (this.parametersBuilder_ == null) {
               this.parameters_ = Collections.emptyList();
            } else {
               this.parameters_ = null;
               this.parametersBuilder_.clear();
            }

            this.bitField0_ &= -2;
            return this;
         }

         public Descriptors.Descriptor getDescriptorForType() {
            return AndroidDataProto.getNotificationParameterListDescriptor();
         }

         public NotificationParameterList getDefaultInstanceForType() {
            return AndroidDataProto.NotificationParameterList.getDefaultInstance();
         }

         public NotificationParameterList build() {
            NotificationParameterList result = this.buildPartial();
            if (!result.isInitialized()) {
               throw newUninitializedMessageException(result);
            } else {
               return result;
            }
         }

         public NotificationParameterList buildPartial() {
            NotificationParameterList result = new NotificationParameterList(this);
            this.buildPartialRepeatedFields(result);
            if (this.bitField0_ != 0) {
               this.buildPartial0(result);
            }

            this.onBuilt();
            return result;
         }

         private void buildPartialRepeatedFields(NotificationParameterList result) {
            if (this.parametersBuilder_ == null) {
               if ((this.bitField0_ & 1) != 0) {
                  this.parameters_ = Collections.unmodifiableList(this.parameters_);
                  this.bitField0_ &= -2;
               }

               AndroidDataProto.NotificationParameterList.setParameters2(result, this.parameters_);
            } else {
               AndroidDataProto.NotificationParameterList.setParameters2(result, this.parametersBuilder_.build());
            }

         }

         private void buildPartial0(NotificationParameterList result) {
         }

         public Builder mergeFrom(Message other) {
            if (other instanceof NotificationParameterList) {
               return this.mergeFrom((NotificationParameterList)other);
            } else {
               super.mergeFrom(other);
               return this;
            }
         }

         public Builder mergeFrom(NotificationParameterList other) {
            if (other == AndroidDataProto.NotificationParameterList.getDefaultInstance()) {
               return this;
            } else {
               if (this.parametersBuilder_ == null) {
                  if (!AndroidDataProto.NotificationParameterList.getParameters2(other).isEmpty()) {
                     if (this.parameters_.isEmpty()) {
                        this.parameters_ = AndroidDataProto.NotificationParameterList.getParameters2(other);
                        this.bitField0_ &= -2;
                     } else {
                        this.ensureParametersIsMutable();
                        this.parameters_.addAll(AndroidDataProto.NotificationParameterList.getParameters2(other));
                     }

                     this.onChanged();
                  }
               } else if (!AndroidDataProto.NotificationParameterList.getParameters2(other).isEmpty()) {
                  if (this.parametersBuilder_.isEmpty()) {
                     this.parametersBuilder_.dispose();
                     this.parametersBuilder_ = null;
                     this.parameters_ = AndroidDataProto.NotificationParameterList.getParameters2(other);
                     this.bitField0_ &= -2;
                     this.parametersBuilder_ = GeneratedMessage.alwaysUseFieldBuilders ? this.internalGetParametersFieldBuilder() : null;
                  } else {
                     this.parametersBuilder_.addAllMessages(AndroidDataProto.NotificationParameterList.getParameters2(other));
                  }
               }

               this.mergeUnknownFields(other.getUnknownFields());
               this.onChanged();
               return this;
            }
         }

         public final boolean isInitialized() {
            return true;
         }

         public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            if (extensionRegistry == null) {
               throw new NullPointerException();
            }

            try {
               boolean done = false;

               while(!done) {
                  int tag = input.readTag();
                  switch (tag) {
                     case 0:
                        done = true;
                        break;
                     case 10:
                        NotificationCenter.NotificationParameter m = input.readMessage(NotificationCenter.NotificationParameter.parser(), extensionRegistry);
                        if (this.parametersBuilder_ == null) {
                           this.ensureParametersIsMutable();
                           this.parameters_.add(m);
                        } else {
                           this.parametersBuilder_.addMessage(m);
                        }
                        break;
                     default:
                        if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                           done = true;
                        }
                  }
               }
            } catch (InvalidProtocolBufferException e) {
               throw e.unwrapIOException();
            } finally {
               this.onChanged();
            }

            return this;
         }

         private void ensureParametersIsMutable() {
            if ((this.bitField0_ & 1) == 0) {
               this.parameters_ = new ArrayList<>(this.parameters_);
               this.bitField0_ |= 1;
            }

         }

         public List<NotificationCenter.NotificationParameter> getParametersList() {
            return this.parametersBuilder_ == null ? Collections.unmodifiableList(this.parameters_) : this.parametersBuilder_.getMessageList();
         }

         public int getParametersCount() {
            return this.parametersBuilder_ == null ? this.parameters_.size() : this.parametersBuilder_.getCount();
         }

         public NotificationCenter.NotificationParameter getParameters(int index) {
            return this.parametersBuilder_ == null ? this.parameters_.get(index) : this.parametersBuilder_.getMessage(index);
         }

         public Builder setParameters(int index, NotificationCenter.NotificationParameter value) {
            if (this.parametersBuilder_ == null) {
               if (value == null) {
                  throw new NullPointerException();
               }

               this.ensureParametersIsMutable();
               this.parameters_.set(index, value);
               this.onChanged();
            } else {
               this.parametersBuilder_.setMessage(index, value);
            }

            return this;
         }

         public Builder setParameters(int index, NotificationCenter.NotificationParameter.Builder builderForValue) {
            if (this.parametersBuilder_ == null) {
               this.ensureParametersIsMutable();
               this.parameters_.set(index, builderForValue.build());
               this.onChanged();
            } else {
               this.parametersBuilder_.setMessage(index, builderForValue.build());
            }

            return this;
         }

         public Builder addParameters(NotificationCenter.NotificationParameter value) {
            if (this.parametersBuilder_ == null) {
               if (value == null) {
                  throw new NullPointerException();
               }

               this.ensureParametersIsMutable();
               this.parameters_.add(value);
               this.onChanged();
            } else {
               this.parametersBuilder_.addMessage(value);
            }

            return this;
         }

         public Builder addParameters(int index, NotificationCenter.NotificationParameter value) {
            if (this.parametersBuilder_ == null) {
               if (value == null) {
                  throw new NullPointerException();
               }

               this.ensureParametersIsMutable();
               this.parameters_.add(index, value);
               this.onChanged();
            } else {
               this.parametersBuilder_.addMessage(index, value);
            }

            return this;
         }

         public Builder addParameters(NotificationCenter.NotificationParameter.Builder builderForValue) {
            if (this.parametersBuilder_ == null) {
               this.ensureParametersIsMutable();
               this.parameters_.add(builderForValue.build());
               this.onChanged();
            } else {
               this.parametersBuilder_.addMessage(builderForValue.build());
            }

            return this;
         }

         public Builder addParameters(int index, NotificationCenter.NotificationParameter.Builder builderForValue) {
            if (this.parametersBuilder_ == null) {
               this.ensureParametersIsMutable();
               this.parameters_.add(index, builderForValue.build());
               this.onChanged();
            } else {
               this.parametersBuilder_.addMessage(index, builderForValue.build());
            }

            return this;
         }

         public Builder addAllParameters(Iterable<? extends NotificationCenter.NotificationParameter> values) {
            if (this.parametersBuilder_ == null) {
               this.ensureParametersIsMutable();
               AbstractMessageLite.Builder.addAll(values, this.parameters_);
               this.onChanged();
            } else {
               this.parametersBuilder_.addAllMessages(values);
            }

            return this;
         }

         public Builder clearParameters() {
            if (this.parametersBuilder_ == null) {
               this.parameters_ = Collections.emptyList();
               this.bitField0_ &= -2;
               this.onChanged();
            } else {
               this.parametersBuilder_.clear();
            }

            return this;
         }

         public Builder removeParameters(int index) {
            if (this.parametersBuilder_ == null) {
               this.ensureParametersIsMutable();
               this.parameters_.remove(index);
               this.onChanged();
            } else {
               this.parametersBuilder_.remove(index);
            }

            return this;
         }

         public NotificationCenter.NotificationParameter.Builder getParametersBuilder(int index) {
            return this.internalGetParametersFieldBuilder().getBuilder(index);
         }

         public NotificationCenter.NotificationParameterOrBuilder getParametersOrBuilder(int index) {
            return this.parametersBuilder_ == null ? this.parameters_.get(index) : this.parametersBuilder_.getMessageOrBuilder(index);
         }

         public List<? extends NotificationCenter.NotificationParameterOrBuilder> getParametersOrBuilderList() {
            return this.parametersBuilder_ != null ? this.parametersBuilder_.getMessageOrBuilderList() : Collections.unmodifiableList(this.parameters_);
         }

         public NotificationCenter.NotificationParameter.Builder addParametersBuilder() {
            return this.internalGetParametersFieldBuilder().addBuilder(NotificationCenter.NotificationParameter.getDefaultInstance());
         }

         public NotificationCenter.NotificationParameter.Builder addParametersBuilder(int index) {
            return this.internalGetParametersFieldBuilder().addBuilder(index, NotificationCenter.NotificationParameter.getDefaultInstance());
         }

         public List<NotificationCenter.NotificationParameter.Builder> getParametersBuilderList() {
            return this.internalGetParametersFieldBuilder().getBuilderList();
         }

         private RepeatedFieldBuilder<NotificationCenter.NotificationParameter, NotificationCenter.NotificationParameter.Builder, NotificationCenter.NotificationParameterOrBuilder> internalGetParametersFieldBuilder() {
            if (this.parametersBuilder_ == null) {
               this.parametersBuilder_ = new RepeatedFieldBuilder<>(this.parameters_, (this.bitField0_ & 1) != 0, this.getParentForChildren(), this.isClean());
               this.parameters_ = null;
            }

            return this.parametersBuilder_;
         }
      }
   }
}
