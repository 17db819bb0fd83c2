#!/usr/bin/env python3
"""Mirrors the sources named in the build list into the build's source folder.
Usage: select_sources.py LIST SRC_ROOT OUT_DIR
LIST: one path a line, relative to SRC_ROOT (a folder takes every .java/.kt file below it, a file itself);
'#' starts a comment; a line '-path' takes a file or folder out again. Files are copied only when changed,
and files no longer named are removed, so that kotlinc and javac see exactly the list."""
import os, shutil, sys

lst, src, out = sys.argv[1:4]
want, drop = [], []
for line in open(lst, encoding="utf-8"):
    line = line.split("#", 1)[0].strip()
    if line:
        (drop if line.startswith("-") else want).append(line.lstrip("-").strip().strip("/"))

def files(rel):
    p = os.path.join(src, rel)
    if os.path.isfile(p):
        yield rel
    elif os.path.isdir(p):
        for d, _, fs in os.walk(p):
            for f in fs:
                if f.endswith((".java", ".kt")):
                    yield os.path.relpath(os.path.join(d, f), src)
    else:
        sys.exit(f"select_sources: {rel} named in {lst} does not exist")

chosen = set()
for w in want:
    chosen.update(files(w))
for d in drop:
    chosen.difference_update(files(d))
for rel in chosen:
    s, t = os.path.join(src, rel), os.path.join(out, rel)
    if not os.path.exists(t) or os.path.getmtime(t) != os.path.getmtime(s) or os.path.getsize(t) != os.path.getsize(s):
        os.makedirs(os.path.dirname(t), exist_ok=True)
        shutil.copy2(s, t)
for d, _, fs in os.walk(out):
    for f in fs:
        rel = os.path.relpath(os.path.join(d, f), out)
        if rel not in chosen:
            os.remove(os.path.join(d, f))
print(f"[select_sources] {len(chosen)} files from {lst}")
