#!/usr/bin/env bash
# Build step (generate-sources): puts the AARs' classes on the class path, unpacks the
# pulltorefresh apklib, makes R.java with Debian's aapt and tells Robolectric where the
# resource package and manifest are.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
mkdir -p $T/classes $T/test-classes/com/android/tools $T/generated-sources/r
for aar in $T/aars/*.aar; do
  d=$T/aars/$(basename "$aar" .aar)
  rm -rf "$d"; mkdir -p "$d"
  unzip -qq -o "$aar" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qq -o "$d/classes.jar" -d $T/classes
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qq -o "$j" -d $T/classes; done
done
for aar in $T/test-aars/*.aar; do
  d=$T/test-aars/$(basename "$aar" .aar); mkdir -p "$d"
  unzip -qq -o "$aar" -d "$d"
  unzip -qq -o "$d/classes.jar" -d $T/test-classes
done
for apklib in $T/aars/*.apklib; do
  rm -rf $T/aars/pulltorefresh; mkdir -p $T/aars/pulltorefresh
  unzip -qq -o "$apklib" -d $T/aars/pulltorefresh
done
res=() pkgs=()
for d in $T/aars/*/; do
  [ -n "$(ls -A "$d/res" 2>/dev/null)" ] || continue
  res+=(-S "$d/res")
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay -J $T/generated-sources/r -M src/main/AndroidManifest.xml \
  -S src/main/res "${res[@]}" --extra-packages "$extra" \
  -I /usr/share/android-framework-res/framework-res.apk -F $T/app.ap_
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$PWD/$T/app.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.melmelin.gtl
PROPS
