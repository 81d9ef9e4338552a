#!/usr/bin/env bash
# Maven puts no AAR on a class path: unpack the AARs that maven-dependency-plugin copied, put their
# classes into target/classes (test-only ones into target/test-libs, on the tests' class path), and have aapt make R for the
# app and every library package, and the resource package Robolectric loads. $1: framework-res.apk.
set -eu
t=target; rm -rf $t/aar $t/generated-sources/r; mkdir -p $t/aar $t/generated-sources/r $t/classes $t/test-libs
res=(); pkgs=()
for a in $t/aars/main/*.aar $t/aars/test/*.aar; do
  d=$t/aar/$(basename "$a" .aar); [ -d "$d" ] && continue
  mkdir -p "$d"; unzip -qo "$a" -d "$d"
  out=$t/classes; [[ $a == */test/* ]] && out=$t/test-libs
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d $out -x 'META-INF/MANIFEST.MF'; done
  # aapt 1 does not read <id name="..."/>
  [ -d "$d/res/values" ] && sed -i 's#<id name="\([^"]*\)"\s*/>#<item type="id" name="\1"/>#g' "$d"/res/values/*.xml
  [ -d "$d/res" ] && res+=(-S "$d/res")
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" -I "$1" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -J $t/generated-sources/r -F $t/resources.ap_
