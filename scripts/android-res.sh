#!/bin/bash
# Build step that Maven runs before compiling: unpacks the AAR dependencies (copied to target/aar)
# so that their classes stand in target/classes, then has Debian's aapt make R and the resource
# package, and writes the test_config.properties by which Robolectric finds them.
# Usage: scripts/android-res.sh FRAMEWORK_RES_APK
set -e
cd "$(dirname "$0")/.."
gen=target/generated-sources/r
mkdir -p target/classes "$gen" target/test-classes/com/android/tools
res="-S src/main/res"
packages=""
for aar in target/aar/*.aar; do
    dir="${aar%.aar}"
    rm -rf "$dir"
    unzip -qo "$aar" -d "$dir"
    if [ -f "$dir/classes.jar" ]; then
        unzip -qo "$dir/classes.jar" -d target/classes
    fi
    # Only the support libraries' resources: the androidx ones define the same names.
    case "$(basename "$dir")" in
        com.android.support.*)
            if [ -d "$dir/res" ]; then
                res="$res -S $dir/res"
            fi
            packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)"
            ;;
    esac
done
aapt package -f -m --auto-add-overlay --extra-packages "${packages#:}" -M src/main/AndroidManifest.xml \
    $res -I "$1" -J "$gen" -F target/resources.ap_
# aapt writes a Manifest class for the declared permission; the project keeps its own.
rm -f "$gen/co/ls/ofocustomer/Manifest.java"
cat > target/test-classes/com/android/tools/test_config.properties <<PROPERTIES
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/target/resources.ap_
android_custom_package=co.ls.ofocustomer
PROPERTIES
