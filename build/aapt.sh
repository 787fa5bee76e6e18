#!/bin/bash
# Generates R.java (app + every AAR package that has an R.txt) and a resources apk for Robolectric.
# usage: aapt.sh <basedir> <manifest> <app package>
set -euo pipefail
B=$1; MANIFEST=$2; APPPKG=$3
T=$B/target; AAR=$T/aar
FW=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
rm -rf $T/generated-sources/r; mkdir -p $T/aar-res $T/generated-sources/r $T/rtxt
S=(); [ -d $B/src/main/res ] && S=(-S $B/src/main/res)
PKGS=()
for d in $AAR/*/; do
  n=$(basename $d)
  if [ -d $d/res ]; then
    [ -d $T/aar-res/$n ] && [ $T/aar-res/$n -nt $d ] || { rm -rf $T/aar-res/$n; python3 $(dirname $0)/resprep.py $d/res $T/aar-res/$n $(dirname $0)/api29-attrs.txt; }
    S+=(-S $T/aar-res/$n)
  fi
  if [ -s $d/R.txt ] && [ -f $d/AndroidManifest.xml ]; then
    p=$(grep -o 'package="[^"]*"' $d/AndroidManifest.xml | head -1 | sed 's/package="//;s/"//')
    [ -n "$p" ] && [ "$p" != "$APPPKG" ] && PKGS+=($p)
  fi
done
EXTRA=$(printf '%s\n' "${PKGS[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay --no-version-vectors --non-constant-id \
  -M $MANIFEST "${S[@]}" -I $FW -J $T/generated-sources/r \
  --output-text-symbols $T/rtxt --custom-package $APPPKG --extra-packages "$EXTRA" \
  -F $T/resources.ap_
python3 $(dirname $0)/rfix.py $T/generated-sources/r
echo "aapt: $(find $T/generated-sources/r -name R.java | wc -l) R.java files, packages: $EXTRA"
