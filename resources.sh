#!/usr/bin/env bash
# Run by Maven (generate-sources): unpacks each library AAR into target/classes, compiles the app's
# and the libraries' resources with aapt into R classes and target/resources.ap_, and tells
# Robolectric where the resources, manifest and assets are.
set -euo pipefail
cd "$(dirname "$0")"
base=$PWD
mkdir -p target/classes target/generated-sources/r target/test-classes/com/android/tools
packages=()
libraryRes=()
for aar in target/aar/*.aar; do
    dir=target/aar/$(basename "$aar" .aar)
    rm -rf "$dir" && mkdir -p "$dir"
    (cd "$dir" && jar xf "$base/$aar")
    if [ -f "$dir/classes.jar" ]; then
        (cd target/classes && jar xf "$base/$dir/classes.jar")
    fi
    if [ -d "$dir/res" ]; then
        libraryRes+=(-S "$dir/res")
    fi
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
done
aapt package -f -m --auto-add-overlay --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -J target/generated-sources/r -M src/main/AndroidManifest.xml -S src/main/res "${libraryRes[@]}" \
    -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk -F target/resources.ap_
cat > target/test-classes/com/android/tools/test_config.properties <<EOF
android_resource_apk=$base/target/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$base/src/main/assets
EOF
