#!/bin/bash
# Stand-in server build step: generates the protobuf classes it uses from the project's src/main/proto with the
# same protoc as the app (Java only). The sub-packages api.* and the watch messages, whose other half the app
# keeps as generated classes in its tree, are left out, except those that the others import.
# Usage: prepare.sh PROTOC ROOT OUT
set -e
PROTOC=$1; ROOT=$2; OUT=$3
chmod +x "$PROTOC"
rm -rf "$OUT"; mkdir -p "$OUT"
cd "$ROOT/src/main/proto"
files=$(grep -L -e 'java_package = "com.veltalix.proto.api' -e 'wearapi' *.proto)
# and the api.* files that those import (the record-sharing messages inside Vault.proto), and records_access_v3's
# messages (record_details, pagination)
for d in $(grep -h '^import "' $files | sed 's/^import "\(.*\)";.*/\1/' | sort -u) record_details.proto pagination.proto; do
  case " $(echo $files) " in *" $d "*) ;; *) [ -f "$d" ] && files="$files $d";; esac
done
"$PROTOC" -I. --java_out="$OUT" $files
