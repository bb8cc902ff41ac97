#!/usr/bin/env bash
# Resource step of the build (run by maven-antrun in generate-sources).
# Unpacks every AAR that Maven copied to target/aar: its classes.jar goes into target/classes
# (Maven puts no AAR on a class path), its res/ is compiled together with src/main/res by
# Debian's aapt against the framework's resources. aapt writes com.belmetia.mit.R and each
# library's R (--extra-packages) to target/generated-sources/r and the resource package that
# Robolectric loads; test_config.properties tells Robolectric where it all is.
set -euo pipefail
base=$1; target=$2; framework=$3
gen=$target/generated-sources/r
mkdir -p "$gen" "$target/classes/com/android/tools" "$target/aar-unpacked" "$target/aar-classes"
res_args=(-S "$base/src/main/res")
packages=()
for aar in "$target"/aar/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$target/aar-unpacked/$name
    if [ ! -d "$dir" ]; then
        mkdir -p "$dir"
        unzip -q -o "$aar" -d "$dir"
        [ -f "$dir/classes.jar" ] && unzip -qq -o "$dir/classes.jar" -d "$target/aar-classes" -x 'META-INF/*' || [ $? -eq 11 ]  # 11: an empty jar
    fi
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res_args+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
done
cp -r "$target/aar-classes/." "$target/classes/"
mkdir -p "$target/test-classes"
for aar in "$target"/aar-test/*.aar; do
    unzip -qq -o -p "$aar" classes.jar > "$target/aar-test.jar"
    unzip -qq -o "$target/aar-test.jar" -d "$target/test-classes" -x 'META-INF/*' || [ $? -eq 11 ]
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M "$base/src/main/AndroidManifest.xml" "${res_args[@]}" -A "$base/src/main/assets" \
    -I "$framework" -J "$gen" --extra-packages "$extra" -F "$target/resources.ap_"
cat > "$target/classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$base/src/main/assets
android_resource_apk=$target/resources.ap_
android_custom_package=com.belmetia.mit
PROPS
