#!/usr/bin/env bash
# Called by the build (pom.xml, generate-sources). Maven puts no AAR on a class path, so this
# unpacks each AAR into target/aars, puts its jars' classes into target/classes (compile AARs) or
# target/test-classes (test AARs), then has aapt make R and target/resources.ap_ from the app's res
# and the compile AARs' res, and writes the file through which Robolectric finds them.
# Arguments: target folder, local repository, framework-res.apk, compile AARs, test AARs.
set -euo pipefail
target=$1 repo=$2 framework=$3
base=$(cd "$(dirname "$0")/.." && pwd)

folder() { local dir=$target/aars/${1#"$repo"/}; echo "${dir%.aar}"; }

unpack() {
    for aar in $1; do
        local dir; dir=$(folder "$aar")
        [ -d "$dir" ] || { mkdir -p "$dir"; unzip -q -o "$aar" -d "$dir"; }
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            if [ -f "$jar" ]; then unzip -q -o "$jar" -d "$2" -x 'META-INF/*'; fi
        done
    done
}

mkdir -p "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r"
compile_aars=$(tr ' ' '\n' <<<"$4" | sort)
unpack "$compile_aars" "$target/classes"
unpack "$5" "$target/test-classes"

res=() packages=()
for aar in $compile_aars; do
    dir=$(folder "$aar")
    if [ -d "$dir/res" ]; then res+=(-S "$dir/res"); fi
    packages+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
done
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -I "$framework" \
    -S "$base/src/main/res" "${res[@]}" --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -J "$target/generated-sources/r" -F "$target/resources.ap_"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=galmerix.gardenphotoframe
PROPS
