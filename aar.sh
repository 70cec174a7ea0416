#!/bin/sh
# Unpacks target/aar; makes R and the resource table with Debian's aapt.
set -e
cd target
S=""; P=""
for a in aar/*.aar; do
  d=${a%.aar}; unzip -qo $a -d $d
  unzip -qo $d/classes.jar -d classes -x 'META-INF/*'
  [ -d $d/res ] || continue
  find $d/res -name '*.xml' -exec sed -i -E 's/<id name=/<item type="id" name=/g;
    s/<attr format="[^"]*" name="android:/<attr name="android:/g; s/"@id\//"@+id\//g' {} +
  S="$S -S $d/res"; P="$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml)"
done
mkdir -p gen test-classes/com/android/tools
aapt package -f -m --auto-add-overlay -J gen -M ../src/main/AndroidManifest.xml -S ../src/main/res $S \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages ${P#:} -F app.ap_
javac -d classes $(find gen -name R.java)
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\n' \
  "$(cd ..; pwd)/src/main/AndroidManifest.xml" "$(pwd)/app.ap_" > test-classes/com/android/tools/test_config.properties
