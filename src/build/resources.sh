#!/usr/bin/env bash
# Android resources without Gradle: unpacks the AARs that Maven copied into target/aar, puts their
# classes on the class path, and lets Debian's aapt make R and the resources apk Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")/../.."
target=target
manifest="$PWD/src/main/AndroidManifest.xml"
framework=/usr/share/android-framework-res/framework-res.apk

unpack() { # $1: folder of AARs, $2: class output folder
    for aar in "$1"/*.aar; do
        [ -e "$aar" ] || continue
        dir="$target/aar/unpacked/$(basename "$aar" .aar)"
        if [ ! -d "$dir" ]; then
            mkdir -p "$dir"
            unzip -q -o "$aar" -d "$dir"
        fi
        stamp="$2/.aar-$(basename "$aar" .aar)"
        if [ ! -e "$stamp" ]; then
            mkdir -p "$2"
            for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
                [ -e "$jar" ] || continue
                unzip -qq -o "$jar" -x 'META-INF/*' -d "$2" 2>/dev/null || [ $? -eq 11 ]
            done
            touch "$stamp"
        fi
        if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
            res_dirs+=(-S "$dir/res")
        fi
    done
}

res_dirs=()
unpack "$target/aar/main" "$target/classes"
main_res=("${res_dirs[@]}")
res_dirs=()
unpack "$target/aar/test" "$target/test-classes"

mkdir -p "$target/generated-sources/r"
packages=android.support.compat:android.support.coordinatorlayout:android.support.design:android.support.mediacompat:android.support.transition:android.support.v7.appcompat:android.support.v7.cardview:android.support.v7.recyclerview:fr.castorflex.android.smoothprogressbar
aapt package -f -m --auto-add-overlay -M "$manifest" -I "$framework" \
    -S src/main/res "${main_res[@]}" \
    -J "$target/generated-sources/r" --extra-packages "$packages" -F "$target/resources.ap_"

# Tells Robolectric where the manifest and the resources are
mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$manifest
android_resource_apk=$PWD/$target/resources.ap_
android_custom_package=com.pritatra.newslibrary
PROPS
