#!/bin/bash
# Resource step: links src/main/res and the manifest with the AARs' resources through Debian's aapt v1,
# writes R.java for the app package and the packages the code imports R from, and the resources apk
# (OUT/out.ap_, with SRC_MAIN/assets) with the test config that Robolectric reads.
# - AARs: every AAR_DIR/<artifact>-<version>/ with resources, except the old support library (28.0.0, whose
#   names androidx repeats); aarfix.py patches them for aapt v1 (OUT/fixed), the app's res comes first.
# - R: aapt writes the app package's full R; every other package that the code (SRC_MAIN/java, all of it, built
#   or not) or an AAR reads R from gets a small R whose type classes extend the app's, so all share one set of
#   ids without ~150 copies of a 3 MB file. Packages whose R.java in the tree holds numbers keep that file
#   (its numbers are pinned in res/values/public.xml).
# - Skips the work when nothing it reads changed (OUT/.stamp).
# Usage: link-res.sh SRC_MAIN AAR_DIR OUT BUILD_LIST
set -e
MAIN=$(cd "$1" && pwd); A=$(cd "$2" && pwd); mkdir -p "$3"; OUT=$(cd "$3" && pwd)
T=$(cd "$(dirname "$0")" && pwd)
APP_PKG=com.peldenia.android_apps.keeper
mkdir -p "$OUT/gen" "$OUT/test-config/com/android/tools"
[ -f "$MAIN/AndroidManifest.xml" ] || { echo "[link-res] no manifest yet"; exit 0; }
STAMP=$OUT/.stamp
newer() { [ ! -f "$STAMP" ] || [ -n "$(find "$@" -newer "$STAMP" -print -quit 2>/dev/null)" ]; }
RES_CHANGED=; newer "$MAIN/res" "$MAIN/assets" "$MAIN/AndroidManifest.xml" "$T/link-res.sh" "$T/aarfix.py" "$T/ralias.py" && RES_CHANGED=1
newer "$A" -maxdepth 1 && RES_CHANGED=1
[ -f "$OUT/aapt-gen/${APP_PKG//.//}/R.java" ] || RES_CHANGED=1
if [ -z "$RES_CHANGED" ] && ! newer "$MAIN/java"; then echo "[link-res] up to date"; exit 0; fi
START=$(date +%s)
if [ -n "$RES_CHANGED" ]; then
  # AARs to link, in -S priority order: material and its base first, then the rest by name
  PRI="material- appcompat- appcompat-resources- constraintlayout- coordinatorlayout- recyclerview- cardview-"
  LIBS=""
  for p in $PRI; do for d in "$A"/$p[0-9]*; do case $d in *-28.0.0) ;; *) [ -d "$d/res" ] && LIBS="$LIBS $(basename "$d")";; esac; done; done
  for d in "$A"/*/; do
    n=$(basename "$d")
    case " $LIBS " in *" $n "*) continue;; esac
    case $n in *-28.0.0) continue;; esac
    [ -d "$d/res" ] && [ -n "$(ls "$d/res")" ] && LIBS="$LIBS $n"
  done
  if newer "$A" "$T/aarfix.py" -maxdepth 1 || [ ! -f "$OUT/fixed/r_aliases.txt" ]; then
    rm -rf "$OUT/fixed"
    python3 "$T/aarfix.py" "$OUT/fixed" $(for l in $LIBS; do echo "$A/$l"; done) > "$OUT/aarfix.log"
  fi
  S=""
  for l in $LIBS; do [ -d "$OUT/fixed/$l/res" ] && S="$S -S $OUT/fixed/$l/res"; done
  rm -rf "$OUT/aapt-gen" "$OUT/out.ap_.new"; mkdir -p "$OUT/aapt-gen"
  ASSETS=; [ -d "$MAIN/assets" ] && ASSETS="-A $MAIN/assets"
  aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M "$MAIN/AndroidManifest.xml" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -S "$MAIN/res" $S $ASSETS \
    -J "$OUT/aapt-gen" -F "$OUT/out.ap_.new" 2>&1 | grep -v -e '^nothing matches overlay file' >&2 || true
  [ -f "$OUT/out.ap_.new" ] || { echo "[link-res] aapt failed" >&2; exit 1; }
  mv "$OUT/out.ap_.new" "$OUT/out.ap_"
  python3 "$T/ralias.py" "$OUT/aapt-gen" "$OUT/fixed/r_aliases.txt" > /dev/null
  echo "[link-res] linked $(echo $LIBS | wc -w) AARs"
fi
# the packages to give an R: the AARs' (R.txt not empty) and each one the code reads R from
rm -rf "$OUT/gen.new"; mkdir -p "$OUT/gen.new"; cp -r "$OUT/aapt-gen/." "$OUT/gen.new/"
python3 - "$MAIN/java" "$A" "$OUT/gen.new" "$APP_PKG" <<'EOF'
import os, re, sys
src, aars, gen, app = sys.argv[1:5]
pkgs = set()
for d in os.listdir(aars):
    r, m = os.path.join(aars, d, 'R.txt'), os.path.join(aars, d, 'AndroidManifest.xml')
    if os.path.isfile(r) and os.path.getsize(r) and os.path.isfile(m):
        pkgs.add(re.search(r'package="([^"]+)"', open(m, encoding='utf-8').read()).group(1))
kept = set()  # packages whose R in the tree holds numbers
pkg_re = re.compile(r'^\s*package\s+([\w.]+)', re.M)
imp_re = re.compile(r'^\s*import\s+([\w.]+)\.R(?:\s+as\s+\w+)?\s*;?\s*$', re.M)
fq_re = re.compile(r'(?<![\w.])((?:[a-z_]\w*\.)+)R\.[a-z]+\.\w')
own_re = re.compile(r'(?<![\w.])R\.(?:anim|animator|array|attr|bool|color|dimen|drawable|font|id|integer|interpolator|layout|menu|mipmap|navigation|plurals|raw|string|style|styleable|transition|xml)\.\w')
for dp, dn, fn in os.walk(src):
    for f in fn:
        if not f.endswith(('.java', '.kt')): continue
        s = open(os.path.join(dp, f), encoding='utf-8', errors='replace').read()
        m = pkg_re.search(s); pkg = m.group(1) if m else ''
        if f in ('R.java', 'R.kt'):
            if re.search(r'\bint\s+\w+\s*[=;]', s): kept.add(pkg)
            continue
        if 'R.' not in s: continue
        imps = imp_re.findall(s)
        pkgs.update(imps)
        pkgs.update(m[:-1] for m in fq_re.findall(s))
        if own_re.search(s) and not re.search(r'^\s*import\s+[\w.]+\.R\s*;?\s*$', s, re.M): pkgs.add(pkg)
pkgs -= kept | {app, 'android', ''}
main = os.path.join(gen, *app.split('.'), 'R.java')
r = open(main).read()
types = re.findall(r'public static final class (\w+) \{', r)
open(main, 'w').write(r.replace('public static final class ', 'public static class '))
for p in sorted(pkgs):
    d = os.path.join(gen, *p.split('.')); os.makedirs(d, exist_ok=True)
    with open(os.path.join(d, 'R.java'), 'w') as o:
        o.write('/* Written by tools/link-res.sh: the ids of %s.R. */\npackage %s;\n\npublic final class R {\n' % (app, p))
        for t in types: o.write('    public static final class %s extends %s.R.%s { }\n' % (t, app, t))
        o.write('}\n')
print('[link-res] R for %s + %d packages (%d kept in the tree)' % (app, len(pkgs), len(kept)))
EOF
rm -rf "$OUT/gen"; mv "$OUT/gen.new" "$OUT/gen"
cat > "$OUT/test-config/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$OUT/out.ap_
android_merged_manifest=$MAIN/AndroidManifest.xml
android_custom_package=$APP_PKG
EOF
touch "$STAMP"
echo "[link-res] done in $(( $(date +%s) - START ))s"
