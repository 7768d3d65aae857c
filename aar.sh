#!/bin/sh
# Run by Maven in generate-sources, after dependency:copy-dependencies put the AARs in
# target/aar/<scope>/: unpack them, put their classes on the class path, link the app's
# and the libraries' resources with aapt, and tell Robolectric where the result is.
set -eu
T=target S= P=
for a in $T/aar/*/*.aar; do
  d=${a%.aar} c=$T/classes; rm -rf "$d"; unzip -qo "$a" -d "$d"
  case $a in $T/aar/test/*) c=$T/test-classes ;; esac
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ ! -f "$j" ] || unzip -qo "$j" -d $c; done
  if [ $c = $T/classes ] && [ -n "$(ls -A "$d/res" 2>/dev/null)" ]; then
    S="$S -S $d/res" P="$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")"
  fi
done
mkdir -p $T/generated-sources/r $T/test-classes/com/android/tools
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $S \
  -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r \
  -F $T/resources.ap_ ${P:+--extra-packages ${P#:}}
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\n' "$PWD/$T/resources.ap_" \
  "$PWD/src/main/AndroidManifest.xml" > $T/test-classes/com/android/tools/test_config.properties
