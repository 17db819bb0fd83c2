#!/bin/bash
# Stand-in server build step: generates the protobuf classes it uses from the project's src/main/proto with the
# same protoc as the app (Java only). The sub-packages api.* and the watch messages, whose other half the app
# keeps as generated classes in its tree, are left out.
# Usage: prepare.sh PROTOC ROOT OUT
set -e
PROTOC=$1; ROOT=$2; OUT=$3
chmod +x "$PROTOC"
rm -rf "$OUT"; mkdir -p "$OUT"
cd "$ROOT/src/main/proto"
files=$(grep -L -e 'java_package = "com.veltalix.proto.api' -e 'wearapi' *.proto)
"$PROTOC" -I. --java_out="$OUT" $files
