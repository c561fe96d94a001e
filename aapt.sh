#!/usr/bin/env bash
# Runs in Maven's generate-sources phase, after the AARs are copied to target/aar. Unpacks each AAR:
# its classes go to target/classes (so they are on the compile and test class paths), its res is
# linked with the app's res and assets by Debian's aapt into target/resources.ap_ and R.java, and
# Robolectric finds both through com/android/tools/test_config.properties.
set -euo pipefail
cd "$(dirname "$0")"
t=target
rm -rf $t/aar-x $t/generated-sources/r
mkdir -p $t/aar-x $t/classes $t/generated-sources/r $t/test-classes/com/android/tools
res=()
pkgs=()
for aar in $t/aar/*.aar; do
	d=$t/aar-x/$(basename "$aar" .aar)
	unzip -qo "$aar" -d "$d"
	for j in "$d"/classes.jar "$d"/libs/*.jar; do
		[ -f "$j" ] && unzip -qo "$j" -x 'META-INF/*' -d $t/classes
	done
	if [ -d "$d/res" ]; then
		# aapt1 rejects a declare-styleable that gives a framework attribute a format again.
		find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
			-e 's/(<attr[^>]*name="android:[^"]*"[^>]*) format="[^"]*"/\1/g' \
			-e 's/<attr format="[^"]*"([^>]*name="android:)/<attr\1/g' {} +
		res+=(-S "$d/res")
	fi
	if [ -s "$d/R.txt" ]; then
		pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
	fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
	-A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
	-J $t/generated-sources/r -F $t/resources.ap_ --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
cat > $t/test-classes/com/android/tools/test_config.properties <<END
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/resources.ap_
android_custom_package=org.vv.yuan300
END
