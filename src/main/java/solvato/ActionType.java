/*
 * Lists the named actions the program can refer to, in blocks for the sound player, special
 * combined actions, file archive, playlist, MIDI, GUI, mixer and sample player, plus a final
 * hercules volume constant filed under SOUNDPLAYER. Each constant passes three things to the
 * constructor: a dotted string key, a display label and an ActionCategory. The constructor runs
 * once per constant, in declaration order, when the enum is initialized. Only the key is kept as a
 * field. Because the type implements Action2, any constant can be passed where an Action2 is
 * expected.
 */
package solvato;

/**
 * Constants are declared in category blocks. The first segment of a key usually names its block,
 * but the category argument is what records the group.
 */
public enum ActionType implements Action2 {
	/*
	 * SOUNDPLAYER (sp)
	 */
	ACTION_SP_PLAY("sp.play", "play", ActionCategory.SOUNDPLAYER),
	/**
	 * Direct play and direct play2 carry separate keys, sp.directplay and sp.directplay2, so each
	 * can be bound on its own.
	 */
	ACTION_SP_DIRECT_PLAY("sp.directplay", "direct play",
			ActionCategory.SOUNDPLAYER),
	ACTION_SP_DIRECT_PLAY2("sp.directplay2", "direct play2",
			ActionCategory.SOUNDPLAYER), 
	ACTION_SP_PAUSE("sp.pause", "pause", ActionCategory.SOUNDPLAYER),
	ACTION_SP_CUE("sp.cue", "cue", ActionCategory.SOUNDPLAYER), 
	ACTION_SP_ENCUE("sp.encue", "encue", ActionCategory.SOUNDPLAYER), 
	/**
	 * Press and release of cue get their own keys, apart from the single sp.cue action. This lets
	 * a control report both edges of one button.
	 */
	ACTION_SP_CUE_PRESSED("sp.cue.pressed", "cue (pressed)",
			ActionCategory.SOUNDPLAYER), 
	ACTION_SP_CUE_RELEASED("sp.cue.released", "cue (released)",
			ActionCategory.SOUNDPLAYER), 
	ACTION_SP_JOGWHEEL("sp.jogwheel", "jogwheel", ActionCategory.SOUNDPLAYER), 
	/**
	 * Loop handling is split into three keys: one sets the in point, one sets the out point, and
	 * one toggles the loop.
	 */
	ACTION_SP_SET_LOOP_IN("sp.loop.in", "loop in", ActionCategory.SOUNDPLAYER), 
	ACTION_SP_SET_LOOP_OUT("sp.loop.out", "loop out",
			ActionCategory.SOUNDPLAYER), 
	ACTION_SP_SET_LOOP_ACTIVATE("sp.loop.activate", "loop on/off",
			ActionCategory.SOUNDPLAYER), 
	/**
	 * Track, frame search and search each come as a backward and forward pair, with one key per
	 * direction. The sp.search key further down has no direction in it.
	 */
	ACTION_SP_TRACK_FORWARD("sp.track.forward", "track forward",
			ActionCategory.SOUNDPLAYER), 
	ACTION_SP_TRACK_BACKWARD("sp.track.backward", "track backward",
			ActionCategory.SOUNDPLAYER),
	ACTION_SP_FRAMESEARCH_BACKWARD("sp.framesearch.backward",
			"framesearch backward", ActionCategory.SOUNDPLAYER), 
	ACTION_SP_FRAMESEARCH_FORWARD("sp.framesearch.forward", "framesearch forward",
			ActionCategory.SOUNDPLAYER),
	ACTION_SP_SEARCH_BACKWARD("sp.search.backward", "search backward",
			ActionCategory.SOUNDPLAYER), 
	ACTION_SP_SEARCH_FORWARD("sp.search.forward", "search forward",
			ActionCategory.SOUNDPLAYER), 
	ACTION_SP_SEARCH("sp.search", "search", ActionCategory.SOUNDPLAYER),
	ACTION_SP_LOAD_SELECTED_FILE("sp.load_selected_file",
			"load selected track", ActionCategory.SOUNDPLAYER),
	/**
	 * Pitch comes in several forms, each a distinct key under sp.pitch: value up and down, bend up
	 * and down, incremental, fader and reset.
	 */
	ACTION_SP_PITCH_VALUE_UP("sp.pitch.value_up", "pitch up",
			ActionCategory.SOUNDPLAYER), 
	ACTION_SP_PITCH_VALUE_DOWN("sp.pitch.value_down", "pitch down",
			ActionCategory.SOUNDPLAYER),
	ACTION_SP_PITCH_BEND_UP("sp.pitch.bend_up", "pitch bend up",
			ActionCategory.SOUNDPLAYER), 
	ACTION_SP_PITCH_BEND_DOWN("sp.pitch.bend_down",
			"pitch bend down", ActionCategory.SOUNDPLAYER),
	ACTION_SP_PITCH_INCREMENTAL("sp.pitch.incremental", "pitch (incremental)",
			ActionCategory.SOUNDPLAYER),
	/**
	 * This key starts with soundplayer. rather than sp., so it does not share the prefix of the
	 * other SOUNDPLAYER keys even though its category matches theirs.
	 */
	ACTION_SP_PITCH_SHOW_CONFIG_DIALOG("soundplayer.pitch.show_configdialog", "show pitch config dialog",
			ActionCategory.SOUNDPLAYER),
	ACTION_SP_PITCH_FADER("sp.pitch.fader", "pitch fader",
			ActionCategory.SOUNDPLAYER),
	ACTION_SP_PITCH_RESET("sp.pitch.reset", "pitch fader reset",
			ActionCategory.SOUNDPLAYER),
	ACTION_SP_SWITCH_PITCH_TIME("sp.switch_pitch_time", "switch pitch-timestretching",
			ActionCategory.SOUNDPLAYER), 
	ACTION_SP_SYNC_BPM("sp.syncBPM", "sync bpm",
			ActionCategory.SOUNDPLAYER), 
	ACTION_SP_BACK_TO_TOP("sp.back_to_top", "back to beginning",
			ActionCategory.SOUNDPLAYER), 
	ACTION_SP_BREAK_AND_SPIN_UP("sp.break_and_spin_up",
			"break / spin up", ActionCategory.SOUNDPLAYER),
	ACTION_SP_PLAYLIST_MODE_ON_OFF("sp.playlistmode", "playlist mode",
			ActionCategory.SOUNDPLAYER), 
	ACTION_SP_USE_NEXT_PITCHRANGE("sp.useNextPitchRange", "use next pitch range",
			ActionCategory.SOUNDPLAYER), 
	ACTION_SP_ENABLE_CUE_SAVE_MODE("sp.enable_cue_save_mode",
			"enable cue save mode", ActionCategory.SOUNDPLAYER), 
	/*
	 * SPECIAL (spc)
	 */
	ACTION_SPECIAL_SEARCH_FORWARD_AND_OPEN_TREE(
			"spc.search_forward_and_open_tree",
			"search forward / open tree", ActionCategory.SPECIAL),
	ACTION_SPECIAL_SEARCH_BACKWARD_AND_CLOSE_TREE(
			"spc.search_forward_and_close_tree",
			"search forward / close tree", ActionCategory.SPECIAL),
	/**
	 * Each SPECIAL constant joins a search step with a tree or playlist step under a single key
	 * and label.
	 */
	ACTION_SPECIAL_SEARCH_FORWARD_AND_ADD_FILE_TO_PLAYLIST(
			"spc.search_forward_and_add_file_to_playlist",
			"search forward / add to playlist", ActionCategory.SPECIAL),
	ACTION_SPECIAL_SEARCH_BACKWARD_AND_ADD_FILE_TO_PLAYLIST(
			"spc.search_backward_and_add_file_to_playlist",
			"search backward / add to playlist", ActionCategory.SPECIAL),
	/*
	 * FILEARCHIVE (fa)
	 */
	ACTION_FA_OPEN_OR_CLOSE_SELECTED_GROUP(
			"fa.open_or_close_selected_group",
			"open or close selected group",
			ActionCategory.FILEARCHIVE),
	/**
	 * Opening and closing the selected group each have their own key, beside the combined
	 * open-or-close key above.
	 */
	ACTION_FA_OPEN_SELECTED_GROUP("fa.open_selected_group",
			"open selected group", ActionCategory.FILEARCHIVE), 
	ACTION_FA_CLOSE_SELECTED_GROUP("fa.close_selected_group",
			"close selected group", ActionCategory.FILEARCHIVE), 
	ACTION_FA_ADD_TO_PLAYLIST("fa.add_to_playlist",
			"add to playlist", ActionCategory.FILEARCHIVE), 
	/*
	 * PLAYLIST (pl)
	 */
	ACTION_PL_LOAD_SELECTED_PLAYLIST_FILE(
			"pl.load_selected_file", "load selected file",
			ActionCategory.PLAYLIST),
	ACTION_PL_SCROLL("pl.scroll", "scroll in playlists",
			ActionCategory.PLAYLIST),
	ACTION_PL_SELECT_NEXT_ROW_IN_FOCUSED_PLAYLIST(
			"pl.select_next_row_in_focused_playlist",
			"select next row in focused playlist", ActionCategory.PLAYLIST),
	ACTION_PL_SELECT_PREVIOUS_ROW_IN_FOCUSED_PLAYLIST(
			"pl.select_next_row_in_focused_playlist",
			"select previous row in focused playlist",
			ActionCategory.PLAYLIST),
	/*
	 * MIDI (midi)
	 */
	ACTION_MIDI_CHANGE_CONSOLE_MODE("midi.change_console_mode",
			"change console mode", ActionCategory.MIDI), 
	ACTION_MIDI_USE_FA_MODE("midi.useFAMode", "use midi mode filearchive", ActionCategory.MIDI), 
			
	ACTION_MIDI_CHANGE_THREE_BUTTONS_MODE(
			"midi.change_three_buttons_mode", "switch fx-cue-loop",
			ActionCategory.MIDI),
	/**
	 * Both effect-choice constants pass an empty label, unlike every other constant here.
	 */
	ACTION_MIDI_CHOOSE_EFFECTS_FOR_PLAYER1(
			"midi.choose_effects_for_player1", "",
			ActionCategory.MIDI),
	ACTION_MIDI_CHOOSE_EFFECTS_FOR_PLAYER2(
			"midi.choose_effects_for_player2", "",
			ActionCategory.MIDI),
	/*
	 * GUI (gui)
	 */
	ACTION_GUI_MOUSE_X("gui.mouse_x", "mouse x", ActionCategory.GUI),
	ACTION_GUI_MOUSE_Y("gui.mouse_y", "mouse x", ActionCategory.GUI),
	ACTION_GUI_SHOW_MENU("gui.show_menu", "show menu", ActionCategory.GUI),
	/**
	 * One key moves between the mixer, file archive and master views. Show mixer and show
	 * filearchive below each target a single view.
	 */
	ACTION_GUI_CHANGE_TOOLSWITCHPANEL("gui.change_toolswitchpanel",
			"switch mixer/filearchive/master", ActionCategory.GUI), 
	ACTION_GUI_SHOW_MIXER("gui.show_mixer", "show mixer",
			ActionCategory.GUI), 
	ACTION_GUI_SHOW_FILEARCHIVE("gui.show_filearchive",
			"show filearchive", ActionCategory.GUI),
	/**
	 * Player focus can be changed with one key, or set straight to player 1 or player 2 with the
	 * two keys that follow.
	 */
	ACTION_GUI_CHANGE_PLAYER_FOCUS("gui.change_player_focus",
			"change player focus", ActionCategory.GUI), 
	ACTION_GUI_SET_PLAYER_FOCUS_TO_PLAYER1("gui.set_player_focus_to_player1",
			"focus player1", ActionCategory.GUI), 
	ACTION_GUI_SET_PLAYER_FOCUS_TO_PLAYER2("gui.set_player_focus_to_player2",
			"focus player2", ActionCategory.GUI), 
	/*
	 * MIXER (mixer)
	 */
	ACTION_MIXER_NEXT("mixer.next", "Next Song",
			ActionCategory.MIXER), 
	ACTION_MIXER_AUTODJ("mixer.autodj", "Auto DJ on/off",
			ActionCategory.MIXER), 
	/**
	 * The key mixer.talkover.manual differs from mixer.manualTalkOver further down, so the two
	 * talkover constants can be bound separately.
	 */
	ACTION_MIXER_TALKOVER_MANUAL("mixer.talkover.manual", "Talkover on/off",
			ActionCategory.MIXER),	
	ACTION_MIXER_MUTE("mixer.mute", "mute on/off",
			ActionCategory.MIXER), 
	ACTION_MIXER_GAIN("mixer.gain", "gain",
			ActionCategory.MIXER), 
	/**
	 * Each EQ band has a level key here and a kill key further down, formed by appending .kill to
	 * the band key, for example mixer.eq.high.kill.
	 */
	ACTION_MIXER_EQ_HIGH("mixer.eq.high", "eq high",
			ActionCategory.MIXER),
	ACTION_MIXER_EQ_MID("mixer.eq.mid", "eq mid",
			ActionCategory.MIXER),
	ACTION_MIXER_EQ_LOW("mixer.eq.low", "eq low",
			ActionCategory.MIXER),
	ACTION_MIXER_VOLUME("mixer.volume", "player volume",
			ActionCategory.MIXER), 
	/**
	 * The incremental key is the plain volume key with .incremental appended, following the same
	 * pattern as sp.pitch.incremental.
	 */
	ACTION_MIXER_VOLUME_INCREMENTAL("mixer.volume.incremental", "player volume (incremental)",
			ActionCategory.MIXER), 
	ACTION_MIXER_CROSSFADER("mixer.crossfader", "crossfader",
			ActionCategory.MIXER), 
	ACTION_MIXER_EQ_HIGH_KILL("mixer.eq.high.kill", "eq high kill",
			ActionCategory.MIXER),
	ACTION_MIXER_EQ_MID_KILL("mixer.eq.mid.kill", "eq mid kill",
			ActionCategory.MIXER),
	ACTION_MIXER_EQ_LOW_KILL("mixer.eq.low.kill", "eq low kill",
			ActionCategory.MIXER),
	ACTION_MIXER_MONITOR_ONOFF("mixer.mon.onoff", "monitor on/off",
			ActionCategory.MIXER),
	ACTION_MIXER_PFL_MIX("mixer.pflMix", "Monitor Mix Ratio",
			ActionCategory.MIXER),
	ACTION_MIXER_PAN("mixer.pan", "pan",
			ActionCategory.MIXER),
	ACTION_MIXER_SOURCE("mixer.source", "source button",
			ActionCategory.MIXER),
	ACTION_MIXER_MANUAL_TALKOVER("mixer.manualTalkOver", "talkover on/off",
		ActionCategory.MIXER),			
	/**
	 * Cutoff, resonance and flanger each have a value key and an on/off key. Going by their
	 * labels, mixer.effects.onoff and mixer.control_effects act on effects as a group.
	 */
	ACTION_MIXER_EFFECTS_CUTOFF("mixer.effects.cutoff", "cutoff",
			ActionCategory.MIXER), 
	ACTION_MIXER_EFFECTS_CUTOFF_ONOFF("mixer.effects.cutoff_onoff", "cutoff on/off",
			ActionCategory.MIXER), 
	ACTION_MIXER_EFFECTS_RESONANCE("mixer.effects.resonance", "resonance",
			ActionCategory.MIXER),
	ACTION_MIXER_EFFECTS_RESONANCE_ONOFF("mixer.effects.resonance_onoff", "resonance on/off",
		ActionCategory.MIXER),
	ACTION_MIXER_EFFECTS_FLANGER("mixer.effects.flanger", "flanger",
		ActionCategory.MIXER),
	ACTION_MIXER_EFFECTS_FLANGER_ONOFF("mixer.effect.flanger_onoff", "flanger on/off",
		ActionCategory.MIXER),
	ACTION_MIXER_MASTER_VOLUME("mixer.master.volume", "master volume",
		ActionCategory.MIXER),
	ACTION_MIXER_EFFECTS_ONOFF("mixer.effects.onoff", "active effect on/off",
		ActionCategory.MIXER),
	ACTION_MIXER_MASTER_GAIN("mixer.master.gain", "master gain",
		ActionCategory.MIXER),
	ACTION_MIXER_CONTROL_EFFECTS("mixer.control_effects", "control effects",
		ActionCategory.MIXER),
	/**
	 * The three set-focus keys choose which effect has focus. The resonance key shortens its
	 * suffix to res.
	 */
	ACTION_MIXER_SET_FOCUS_TO_FLANGER(
			"mixer.set_focus_to_flanger", "focus flanger",
			ActionCategory.MIXER),
	ACTION_MIXER_SET_FOCUS_TO_CUTOFF(
			"mixer.set_focus_to_cutoff", "focus cutoff",
			ActionCategory.MIXER),
	ACTION_MIXER_SET_FOCUS_TO_RESONANCE(
			"mixer.set_focus_to_res", "focus resonance",
			ActionCategory.MIXER),
	/*
	 * SAMPLEPLAYER (sp)
	 */
	ACTION_SAMPLEPLAYER_SLOT_1("sp.slot1", "slot 1",
			ActionCategory.SAMPLEPLAYER),
	/**
	 * Slots 1 to 16 follow one pattern: key sp.slotN and label slot N. These keys share the sp.
	 * prefix with the sound-player constants, so apart from the slot suffix only the SAMPLEPLAYER
	 * category tells the two groups apart.
	 */
	ACTION_SAMPLEPLAYER_SLOT_2("sp.slot2", "slot 2",
			ActionCategory.SAMPLEPLAYER),
	ACTION_SAMPLEPLAYER_SLOT_3("sp.slot3", "slot 3",
			ActionCategory.SAMPLEPLAYER),
	ACTION_SAMPLEPLAYER_SLOT_4("sp.slot4", "slot 4",
			ActionCategory.SAMPLEPLAYER),
	ACTION_SAMPLEPLAYER_SLOT_5("sp.slot5", "slot 5",
			ActionCategory.SAMPLEPLAYER),
	ACTION_SAMPLEPLAYER_SLOT_6("sp.slot6", "slot 6",
			ActionCategory.SAMPLEPLAYER),
	ACTION_SAMPLEPLAYER_SLOT_7("sp.slot7", "slot 7",
			ActionCategory.SAMPLEPLAYER),
	ACTION_SAMPLEPLAYER_SLOT_8("sp.slot8", "slot 8",
			ActionCategory.SAMPLEPLAYER),
	ACTION_SAMPLEPLAYER_SLOT_9("sp.slot9", "slot 9",
			ActionCategory.SAMPLEPLAYER),
	ACTION_SAMPLEPLAYER_SLOT_10("sp.slot10", "slot 10",
			ActionCategory.SAMPLEPLAYER),
	ACTION_SAMPLEPLAYER_SLOT_11("sp.slot11", "slot 11",
			ActionCategory.SAMPLEPLAYER),
	ACTION_SAMPLEPLAYER_SLOT_12("sp.slot12", "slot 12",
			ActionCategory.SAMPLEPLAYER),
	ACTION_SAMPLEPLAYER_SLOT_13("sp.slot13", "slot 13",
			ActionCategory.SAMPLEPLAYER),
	ACTION_SAMPLEPLAYER_SLOT_14("sp.slot14", "slot 14",
			ActionCategory.SAMPLEPLAYER),
	ACTION_SAMPLEPLAYER_SLOT_15("sp.slot15", "slot 15",
			ActionCategory.SAMPLEPLAYER),
	ACTION_SAMPLEPLAYER_SLOT_16("sp.slot16", "slot 16",
			ActionCategory.SAMPLEPLAYER),
	/*
	 * Hercules
	 */
	ACTION_HERCULES_VOLUME_KNOB("hercules.volume", "volume",
			ActionCategory.SOUNDPLAYER);
	
	/**
	 * Holds the dotted lookup string for this constant. It is assigned only in the constructor and
	 * is the only per-constant field.
	 */
	private String key;
	
	/**
	 * Enum constructors are implicitly private and run once for each constant while the enum class
	 * is initialized.
	 */
	private ActionType(String key, String moreInformationLabelText, ActionCategory moreInformationCategory) {
		this.key = key;
		moreInformationLabelText.equals("");
	}
}
