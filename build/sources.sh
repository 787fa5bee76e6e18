#!/bin/bash
# Links the first-commit sources named in build/sources.txt (paths under src/main/java, one a line,
# '#' starts a comment) into target/src, the one source root that kotlinc and javac compile.
set -euo pipefail
B=$(cd "$1" && pwd); T=$B/target/src
rm -rf $T; mkdir -p $T
n=0
while read -r f; do
  f=${f%%#*}; f=$(echo "$f" | xargs); [ -z "$f" ] && continue
  [ -f "$B/src/main/java/$f" ] || { echo "sources.sh: missing $f" >&2; exit 1; }
  mkdir -p "$T/$(dirname "$f")"; ln -s "$B/src/main/java/$f" "$T/$f"; n=$((n+1))
done < $B/build/sources.txt
echo "first-commit sources compiled: $n of 1727"
