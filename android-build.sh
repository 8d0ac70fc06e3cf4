#!/usr/bin/env bash
# Run by Maven (generate-sources) from the project root, after the AARs are copied to target/aars.
# Unpacks each AAR's classes onto the class path (test-only ones onto the test class path) and
# compiles the app's resources with the AARs' ones through Debian's aapt: R classes into
# target/generated-sources/r, the resource package into target/resources.ap_ for Robolectric.
set -euo pipefail
target=target
generated=$target/generated-sources/r
resources=(-S src/main/res)
packages=()

# unpack AAR CLASSES_FOLDER: the AAR into target/aar/<name>, its jars into CLASSES_FOLDER
unpack() {
	aar_folder=$target/aar/$(basename "$1" .aar)
	rm -rf "$aar_folder"
	mkdir -p "$aar_folder" "$2"
	unzip -qo "$1" -d "$aar_folder"
	for jar in "$aar_folder"/classes.jar "$aar_folder"/libs/*.jar; do
		if [ -f "$jar" ]; then unzip -qo "$jar" -d "$2"; fi
	done
}

for aar in "$target"/aars/main/*.aar; do
	unpack "$aar" "$target/classes"
	if [ -d "$aar_folder/res" ]; then resources+=(-S "$aar_folder/res"); fi
	if [ -s "$aar_folder/R.txt" ]; then
		package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar_folder/AndroidManifest.xml" | head -n 1)
		case " ${packages[*]} " in *" $package "*) ;; *) packages+=("$package") ;; esac
	fi
done
for aar in "$target"/aars/test/*.aar; do
	if [ ! -e "$target/aars/main/$(basename "$aar")" ]; then unpack "$aar" "$target/test-classes"; fi
done

mkdir -p "$generated"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${resources[@]}" \
	-I /usr/share/android-framework-res/framework-res.apk -J "$generated" \
	--extra-packages "$(IFS=:; echo "${packages[*]}")" -F "$target/resources.ap_"
