#!/usr/bin/env bash
# Unpacks the AAR libraries, puts their classes on the classpath and builds the app's resources with aapt.
set -euo pipefail
T=target
rm -rf $T/aar $T/assets $T/generated-sources/r; mkdir -p $T/aar $T/classes $T/generated-sources/r $T/test-classes/com/android/tools
# The app's assets and those of the libraries (libphonenumber's metadata) go into one folder for aapt.
cp -r src/main/assets $T/assets
args=(); pkgs=()
for a in $T/aars/*.aar; do
  n=$(basename "$a" .aar); d=$T/aar/$n
  mkdir -p $d && unzip -qo "$a" -d $d
  [ -f $d/classes.jar ] && unzip -qo $d/classes.jar -d $T/classes
  [ -d $d/assets ] && cp -r $d/assets/. $T/assets/
  [ -d $d/res ] && find $d/res -path "*values*" -name "*.xml" -exec sed -i -E "s#<id name=\"([^\"]*)\"( ?/>|></id>)#<item type=\"id\" name=\"\1\"/>#g" {} +
  [ -d $d/res ] && find $d/res -path "*layout*" -name "*.xml" -exec sed -i "s#\"@id/#\"@+id/#g" {} +
  if [ -d $d/res ]; then args+=(-S $d/res); pkgs+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml)); fi
done
# Robolectric's own Android libraries (androidx.test) go with the test classes.
for a in $T/test-aars/*.aar; do unzip -p "$a" classes.jar > $T/test.jar && unzip -qo $T/test.jar -d $T/test-classes; done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res -A $T/assets "${args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$extra" \
  -J $T/generated-sources/r -F $T/resources.ap_
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_resource_apk=$(pwd)/$T/resources.ap_
android_merged_manifest=$(pwd)/src/main/AndroidManifest.xml
android_custom_package=com.belrito
P
