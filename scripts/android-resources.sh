#!/usr/bin/env bash
# Stands in for the Android Gradle plugin in the Maven build (run from pom.xml):
#   main: unpacks the AARs that copy-dependencies put in target/aars/main, puts their classes into
#         target/classes, links the app's and the AARs' resources with Debian's aapt into
#         target/resources.ap_ and writes R for the app and for each library package.
#   test: puts the test AARs' classes into target/test-aar-classes and tells Robolectric where the
#         manifest and the linked resources are.
set -euo pipefail
cd "$(dirname "$0")/.."
target=$PWD/target
framework=/usr/share/android-framework-res/framework-res.apk

unpack() { # unpack AAR-FOLDER CLASSES-FOLDER
  mkdir -p "$2"
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    dir=$target/aar/$(basename "$aar" .aar)
    if [ ! -d "$dir" ]; then
      mkdir -p "$dir"
      unzip -q -o "$aar" -d "$dir"
      patch_res "$dir/res"
    fi
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      if [ -e "$jar" ]; then unzip -q -o "$jar" -d "$2"; fi
    done
  done
}

# This aapt (Android 10's) and framework (API 29) don't read some newer forms in library resources.
patch_res() {
  [ -d "$1" ] || return 0
  find "$1" -path '*/values*' -name '*.xml' -exec sed -i -E \
    -e 's#<id name="([^"]*)"( )?/>#<item type="id" name="\1"/>#g' \
    -e 's#<attr (format="[^"]*" )?name="android:lStar"( format="[^"]*")?/>#<attr name="android_lStar" format="float"/>#g' \
    -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' \
    -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' {} +
  find "$1" -name '*.xml' ! -path '*/values*' -exec sed -i -E \
    -e 's#@id/#@+id/#g' -e 's# android:lStar="[^"]*"##g' {} +
}

if [ "$1" = main ]; then
  unpack "$target/aars/main" "$target/classes"
  gen=$target/generated-sources/r
  rm -rf "$gen" && mkdir -p "$gen"
  res=(-S src/main/res)
  for dir in "$target"/aar/*/res; do
    if [ -n "$(ls -A "$dir")" ]; then res+=(-S "$dir"); fi
  done
  aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" \
    -I "$framework" -J "$gen" -F "$target/resources.ap_"
  app_r=$gen/org/valsabex/app/R.java
  sed -i 's/public static final class/public static class/' "$app_r"
  # One R per library package: its inner classes extend the app's, whose ids they share.
  classes=$(grep -oE 'public static class [a-z_]+' "$app_r" | awk '{print $4}')
  for manifest in "$target"/aar/*/AndroidManifest.xml; do
    package=$(grep -oE 'package="[^"]+"' "$manifest" | head -1 | cut -d'"' -f2)
    file=$gen/${package//.//}/R.java
    if [ -z "$package" ] || [ "$package" = org.valsabex.app ] || [ -e "$file" ]; then continue; fi
    mkdir -p "$(dirname "$file")"
    {
      echo "package $package;"
      echo "public final class R {"
      for c in $classes; do echo "  public static class $c extends org.valsabex.app.R.$c {}"; done
      echo "}"
    } > "$file"
  done
else
  # Test-only AARs (the rest are in target/classes), kept out of kotlinc's own output folder.
  for aar in "$target"/aars/main/*.aar; do rm -f "$target/aars/test/$(basename "$aar")"; done
  unpack "$target/aars/test" "$target/test-aar-classes"
  config=$target/test-classes/com/android/tools
  mkdir -p "$config"
  cat > "$config/test_config.properties" <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=org.valsabex.app
EOF
fi
