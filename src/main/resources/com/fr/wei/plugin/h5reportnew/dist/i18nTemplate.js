// The texts of the html5 bundle and their language, for the pages.
var h5I18n = ${i18n_props};
var h5Language = ${language};
function h5Text(key) {
    return h5I18n[key] || key;
}
