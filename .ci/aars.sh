#!/usr/bin/env bash
# Called by Maven (antrun, generate-sources): unpacks the AARs that dependency:copy-dependencies put in
# target/aars, puts their classes on the class paths, and runs aapt for R and the compiled resources.
set -e
T=target
rm -rf $T/aar
mkdir -p $T/classes $T/test-classes/com/android/tools $T/generated-sources/r
res=()
pkgs=()
for scope in main test; do
  out=$T/classes
  [ $scope = test ] && out=$T/test-classes
  for a in $(find $T/aars/$scope -name '*.aar' 2>/dev/null | sort); do
    d=$T/aar/${a#$T/aars/}
    d=${d%.aar}
    mkdir -p $d
    unzip -qo $a -d $d
    [ -f $d/classes.jar ] && unzip -qo $d/classes.jar -d $out
    if [ $scope = main ]; then
      [ -d $d/res ] && res+=(-S $d/res)
      pkgs+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1))
    fi
  done
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd:)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${res[@]}" \
  --extra-packages "$extra" -J $T/generated-sources/r -F $T/resources.ap_
echo "android_resource_apk=$PWD/$T/resources.ap_" > $T/test-classes/com/android/tools/test_config.properties
