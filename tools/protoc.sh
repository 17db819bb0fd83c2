#!/bin/bash
# Compiles every .proto file under PROTO_DIR to Java (OUT/java) with the protoc from Maven; the files named in
# KOTLIN_DSL also get Kotlin DSL (OUT/kotlin). Generated classes that the build already takes from the tree (same
# path under SELECTED, default OUT/../../selected-src, which select_sources.py fills first) are dropped, so nothing
# is compiled twice. Runs every time (protoc takes a second), since the selection may change.
# Usage: protoc.sh PROTOC PROTO_DIR OUT [SELECTED]
set -e
PROTOC=$1; P=$2; OUT=$3
KOTLIN_DSL="wear_api.proto"
mkdir -p "$OUT/java" "$OUT/kotlin"
chmod +x "$PROTOC"
files=$(cd "$P" 2>/dev/null && find . -name '*.proto' | sort || true)
[ -n "$files" ] || exit 0
rm -rf "$OUT/java" "$OUT/kotlin"; mkdir -p "$OUT/java" "$OUT/kotlin"
(cd "$P" && "$PROTOC" -I. --java_out="$OUT/java" $files && "$PROTOC" -I. --kotlin_out="$OUT/kotlin" $KOTLIN_DSL)
TREE=${4:-$OUT/../../selected-src}
for d in java kotlin; do
  (cd "$OUT/$d" && find . -type f) | while read -r f; do [ ! -f "$TREE/$f" ] || rm "$OUT/$d/$f"; done
done
echo "[protoc] $(echo $files | wc -w) files, $(find "$OUT" -name '*.java' -o -name '*.kt' | wc -l) classes"
