#!/usr/bin/env bash
# Puts the AndroidX AARs' classes on the class path, generates R with Debian's aapt and writes
# Robolectric's test_config.properties. Run by Maven at generate-sources (see pom.xml).
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/classes $T/test-classes $T/generated-sources/r $T/aar-res $T/assets

# Unzips classes.jar and libs/*.jar of each AAR in $1 into $2; prints the res folders and packages.
unpack() {
    for aar in "$1"/*.aar; do
        [ -e "$aar" ] || continue
        name=$(basename "$aar" .aar)
        dir=$T/aar-res/$name
        rm -rf "$dir" && mkdir -p "$dir"
        unzip -q -o "$aar" -d "$dir"
        [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$2"
        for jar in "$dir"/libs/*.jar; do [ -e "$jar" ] && unzip -q -o "$jar" -d "$2"; done
        if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
            # aapt1 does not know <id name="x"/>.
            grep -rl '<id name=' "$dir/res" | xargs -r sed -i -E 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g'
            echo "-S $dir/res"
        fi
        if [ -s "$dir/R.txt" ]; then
            echo "PKG $(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)"
        fi
    done
}

unpack $T/aars/test $T/test-classes > /dev/null
out=$(unpack $T/aars/main $T/classes)
res=$(echo "$out" | grep '^-S' | tr '\n' ' ')
pkgs=$(echo "$out" | sed -n 's/^PKG //p' | grep -v '^$' | sort -u | tr '\n' ':' | sed 's/:$//')

aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $res \
    -I $FRAMEWORK -J $T/generated-sources/r -F $T/resources.ap_ --extra-packages "$pkgs"

mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_merged_assets=$PWD/$T/assets
android_custom_package=com.dalvidor.du.mumingge
PROPS
