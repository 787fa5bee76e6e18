#!/bin/bash
# Explodes the AARs copied by maven-dependency-plugin (target/aar-files/{main,test}) and puts their
# classes (classes.jar + libs/*.jar) into target/classes (main) or target/test-classes (test-only).
set -euo pipefail
T=$1/target
# Nothing to do when the exploded AARs are newer than the copied ones.
if [ -f $T/aar/.done ] && [ -z "$(find $T/aar-files -newer $T/aar/.done -name '*.aar' | head -1)" ]; then exit 0; fi
rm -rf $T/aar $T/aar-test; mkdir -p $T/aar $T/aar-test $T/classes $T/test-classes
explode() { # aar destdir classesdir
  local f=$1 d=$2/$(basename $1 .aar) c=$3
  mkdir -p $d; (cd $d && unzip -q -o $f 'classes.jar' 'libs/*' 'res/*' 'AndroidManifest.xml' 'R.txt' 2>/dev/null || true)
  for j in $d/classes.jar $d/libs/*.jar; do [ -f $j ] && unzip -q -n $j -x "META-INF/MANIFEST.MF" "META-INF/*.SF" "META-INF/*.RSA" "META-INF/*.DSA" -d $c || true; done; true
}
for f in $T/aar-files/main/*.aar; do explode $f $T/aar $T/classes; done
for f in $T/aar-files/test/*.aar; do [ -f $T/aar-files/main/$(basename $f) ] || explode $f $T/aar-test $T/test-classes; done
touch $T/aar/.done
echo "aar.sh: $(ls $T/aar | wc -l) main AARs, $(ls $T/aar-test | wc -l) test-only AARs exploded"
